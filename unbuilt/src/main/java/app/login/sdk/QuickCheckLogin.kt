/*
 * Turns callback-driven calls into a LoginProvider<String>. init reports success only for code
 * 1022, and otherwise error 1001 with the raw result. startLogin applies the buildUiConfig result,
 * then reports any code other than 1000 as error 1003, carrying innerDesc parsed from the JSON
 * message.
 */
package app.login.sdk

import android.app.Activity
import android.app.Application
import app.login.ui.buildUiConfig
import com.pelnemex.common.logger.Logger
import org.json.JSONObject

/**
 * QuickCheck 一键登录封装。
 */
class QuickCheckLogin : LoginProvider<String> {
    override fun init(application: Application, callback: LoginCallback<String>?) {
        d.g.a.a_2.b().g(true)
        d.g.a.a_2.b().c(application, "YOUR_APP_ID", d.g.a.f.d_2 { code, result ->
            Logger.debugTagged("QuickCheckSDK", "sdk 初始化： code==$code   result==$result")
            if (code != 1022) {
                callback?.onError(1001, result)
            } else {
                callback?.onSuccess(result)
            }
        })
    }

    override fun startLogin(activity: Activity, finishOnSuccess: Boolean, callback: LoginCallback<String>?) {
        val uiConfig: d.g.a.g.b_2 = buildUiConfig()
        d.g.a.a_2.b().f(uiConfig)
        d.g.a.a_2.b().d(true, d.g.a.f.g { code, msg ->
            if (code != 1000) {
                try {
                    val innerDesc = JSONObject(msg).optString("innerDesc")
                    callback?.onError(1003, innerDesc)
                } catch (e: Exception) {
                    // If msg is not valid JSON, the exception is only logged and the callback is
                    // never told.
                    Logger.logException(e, "QuickCheckSDK,startLogin 1st callback")
                }
            }
        }, d.g.a.f.f { code, result ->
            try {
                if (code == 1000) {
                    // On code 1000 the callback gets the result first, then the two follow-up
                    // calls run, and the Activity is finished only when finishOnSuccess is true.
                    callback?.onSuccess(result)
                    d.g.a.a_2.b().a()
                    d.g.a.a_2.b().e()
                    if (finishOnSuccess) {
                        activity.finish()
                    }
                } else {
                    val innerDesc = JSONObject(result).optString("innerDesc")
                    callback?.onError(1003, innerDesc)
                }
            } catch (e: Exception) {
                Logger.logException(e, "QuickCheckSDK,startLogin 2nd callback")
            }
        })
    }
}

/*
 * Runs a one-key quick login through a QuickCheckLogin SDK client, which init must set up with the
 * Application before login is used. login installs OneKeyAuthCallback on AuthCallback for the
 * current activity and starts the SDK flow with OneKeyTokenCallback. On success, that callback
 * takes the token field from the JSON result and calls fetchToken, which passes the token to
 * OneKeyLogin through hasToken. SDK errors go to notifyResult.
 */
package app.login2

import android.app.Activity
import android.app.Application
import android.util.Log
import app.account.base.StringIds
import app.account.login.callback.AuthCallback
import app.account.login.provider.OneKeyLogin
import app.login.sdk.LoginCallback
import app.login.sdk.LoginProvider
import app.login.sdk.QuickCheckLogin
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.toast.ToastUtil
import org.json.JSONObject

object OneKeyLoginManager : BaseLoginManager<OneKeyLogin>(OneKeyLogin()) {

    private val sdkClient: LoginProvider<String> = QuickCheckLogin()

    /**
     * Never changed in this object, so startLogin always receives false.
     */
    private var debugMode: Boolean = false
    private var token: String? = null

    override fun login(activity: Activity) {
        // Replaces any previous listener on each login, so failure toasts go to the current
        // activity.
        AuthCallback.getInstance().setListener(OneKeyAuthCallback(activity))
        sdkClient.startLogin(activity, debugMode, OneKeyTokenCallback())
    }

    fun init(application: Application, callback: LoginCallback<String>?) {
        sdkClient.init(application, callback)
    }

    override fun hasToken(authLogin: OneKeyLogin): Boolean {
        if (token.isNullOrEmpty()) {
            return false
        }
        authLogin.setToken(token!!)
        return true
    }

    override fun getPlatformName(): String {
        return "OneKeyLogin"
    }

    private class OneKeyTokenCallback : LoginCallback<String> {
        override fun onError(code: Int, msg: String?) {
            // A null msg reaches the listener as an empty string.
            notifyResult(msg)
        }

        override fun onSuccess(result: String) {
            // optString returns an empty string when the field is missing, for example {"code":0}
            // gives "", so hasToken returns false and fetchToken reports fail. A result that is
            // not valid JSON makes the JSONObject constructor throw.
            token = JSONObject(result).optString("token")
            Log.d("WXOneKeyLoginManager", "startLogin onSuccess")
            fetchToken()
        }
    }

    private class OneKeyAuthCallback(private val activity: Activity) : AuthCallback.AuthListener {
        override fun onStart() {}

        override fun onAuthSuccess(loginMethod: String, response: String) {
            Log.d("WXOneKeyLoginManager", "all success response：$response + loginMethod:$loginMethod")
        }

        /**
         * Every failure is logged, and the toast, when shown, is the login-failed text with the
         * raw response appended.
         */
        override fun onAuthFailure(loginMethod: String, response: String) {
            Logger.debugTagged("WXOneKeyLoginManager", "Auth login fail: loginMethod=$loginMethod, $response")
            if (!response.contains("e")) {
                ToastUtil.show(activity, activity.getString(StringIds.loginFailed) + response)
            }
        }
    }
}

/*
 * Runs a one-key login through a fixed SDK wrapper and then hands off to the account login that
 * the base class manages. doPlatformLogin first registers a callback on the AuthManager singleton
 * for the account-login result, then starts the SDK login. On SDK success it stores the token
 * parsed from the SDK's JSON message, and setAndCheckAuthLoginParam later copies that token into
 * the AuthLogin parameter. init initialises the SDK and registers an observer that closes the
 * login screen once a login-state result contains api_token. The token, UI config, finish flag and
 * status listener live on this singleton and persist between calls.
 */
package com.pelnemex.onekeyjni.onekeysdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.util.Log
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.util.ToastUtil
import loginbase.BaseLoginManager
import authparam.AuthLogin
import res.StringRes
import account.AccountApplication
import account.LoginStateObservable
import uiconfig.UIConfig
import report.EventTracker
import report.LoginReporter
import authlogin.AuthManager
import org.json.JSONObject
import java.util.Observable
import java.util.Observer

object WXOneKeyLoginManager : BaseLoginManager<AuthLogin>(AuthLogin()) {
    private const val TAG = "WXOneKeyLoginManager"
    private val loginSDK: OneKeyLoginInterface = QuickCheckSDK()
    //登录完成是否关闭页面
    private var finishActivity = false
    /**
     * Set only by doShanYanLogin and never cleared, so later logins reuse the last config given.
     */
    private var uiConfig: UIConfig? = null
    /**
     * Filled on SDK success; it becomes "" when the message has no "token" key, which makes
     * setAndCheckAuthLoginParam return false.
     */
    private var token: String? = null
    private var loginStatusListener: LoginStatusListener? = null

    override fun getLoginMethod(): String {
        return "oneKeyLogin"
    }

    override fun setOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //空实现
    }

    /**
     * 登录第一步操作
     */
    override fun doPlatformLogin(activity: Activity) {
        // Each call replaces the callback with one that captures this activity.
        AuthManager.getInstance().setCallback(object : AuthManager.Callback {
            override fun onStart() {
            }

            override fun onFail(loginMethod: String, response: String) {
                Logger.d(TAG, "Auth login fail: loginMethod=$loginMethod, $response")
                EventTracker.trackFail(TAG, loginMethod, "sdk error", response)
                // A finishing or destroyed activity gets no toast, but the failure is still logged
                // and tracked.
                if (activity.isFinishing || activity.isDestroyed) {
                } else {
                    // A "-1" response only suppresses the toast; the failure has already been
                    // tracked above.
                    if (response == "-1") {
                        return
                    }
                    ToastUtil.showSafe(activity, StringRes.common_login_fail)
                }
            }

            override fun onCancel(s: String?) {
                AccountApplication.getInstance().notifyLoginCancel(true, false)
            }

            //授权登录成功后 把值回传
            override fun onSuccess(loginMethod: String, response: String) {
                Log.d(TAG, "all success response：$response + loginMethod:$loginMethod")
                LoginReporter.reportSuccess(activity, TAG, loginMethod, response)
            }
        })

        //uiConfig为空时取默认的uiconfig
        val uiConfig = uiConfig ?: getDefaultUIConfig()
        // The finish flag is read at this point, so setFinishActivityWhenEnd only affects logins
        // started after it is called.
        loginSDK.startLogin(activity, finishActivity, uiConfig, object : OneKeyLoginCallback {
            override fun onFailure(code: Int, msg: String?) {
                // CODE_CANCEL is routed to the cancel callback, and the status listener is not told
                // of a failure.
                if (code == OneKeyLoginCallback.CODE_CANCEL) {
                    doOnCancelCallback()
                } else {
                    doOnFailureCallback(msg)
                    loginStatusListener?.onFail(code, msg)
                }
            }

            override fun onSuccess(message: String) {
                // This uses the local uiConfig, so the dialog closed is the one from the config
                // that was actually used, including the default one.
                uiConfig.getDialog().cancel()
                // A message that is not valid JSON throws here, before the token is stored or the
                // listener is told.
                val json = JSONObject(message)
                token = json.optString("token")
                Log.d(TAG, "startLogin onSuccess token:$token")
                //开始走账号登录流程
                startAuthLogin()
                // The listener hears of the SDK success after startAuthLogin returns, not of the
                // account login result.
                loginStatusListener?.onSuccess()
            }

        })
    }

    /**
     * 外界调用账号登录
     */
    fun doShanYanLogin(activity: Activity, config: UIConfig) {
        this.uiConfig = config
        doLogin(activity)
    }

    /**
     * 初始化一键登录SDK
     * @param callback 回调函数
     */
    fun init(application: Application, callback: OneKeyLoginCallback? = null) {
        loginSDK.initSDK(application, callback)
        //开启登录状态的监听
        LoginStateObservable.getInstance().addObserver(loginObserver)
    }

    fun getLoginStatusListener(): LoginStatusListener? {
        return loginStatusListener
    }

    fun setLoginStatusListener(loginStatusListener: LoginStatusListener) {
        this.loginStatusListener = loginStatusListener
    }

    fun unRegisterLoginStatusListener() {
        if (loginStatusListener != null) {
            this.loginStatusListener = null
        }
    }

    /**
     * 设置完成后是否关闭登录界面
     * @param finishActivity Finish activity when login end.
     */
    fun setFinishActivityWhenEnd(finishActivity: Boolean) {
        this.finishActivity = finishActivity
    }

    /**
     * 判断是否一键登录环境,去取号
     *
     * @param callback 回调函数
     */
    fun loginPrepare(callback: OneKeyLoginCallback? = null) {
        loginSDK.loginPrepare(callback)
    }

    /**
     * 检测参数
     * @return 如果成功添加token则返回true，否则false
     */
    override fun setAndCheckAuthLoginParam(authLogin: AuthLogin): Boolean {
        // Copying the mutable property into a local lets the null check smart-cast it for
        // setToken.
        val token = token
        if (token.isNullOrEmpty()) {
            return false
        }
        authLogin.setToken(token)
        return true
    }

    private val loginObserver: Observer = object : Observer {
        override fun update(observable: Observable?, o: Any?) {
            if (observable is LoginStateObservable) {
                // This expects the notification argument to be a JSON string; any other type fails
                // this cast.
                val loginStateResult = o as String
                val result = JSONObject(loginStateResult)
                //结果中含有api_token时关闭登录页面
                if (result.has("api_token")) {
                    finishActivity()
                }
            }
        }
    }

    internal fun finishActivity() {
        // This only delegates, so it closes whatever screen the SDK wrapper is managing.
        loginSDK.finishActivity()
    }

    interface LoginStatusListener {
        fun onFail(code: Int, msg: String?)

        fun onSuccess()
    }
}

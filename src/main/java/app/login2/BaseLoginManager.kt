/*
 * Runs the shared part of a third-party sign-in: start checks the activity and network, then hands
 * off to the subclass's login, which gathers a platform credential and calls fetchToken.
 * fetchToken gives that credential to the wrapped LoginMethod through hasToken and sends the
 * server reply to AuthManager's listener. Failures and cancels go through notifyResult to
 * onAuthFailure, tagged with getPlatformName.
 */
package app.login2

import android.app.Activity
import android.widget.Toast
import app.account.base.StringIds
import app.auth.AuthManager
import app.login.provider.LoginMethod
import com.pelnemex.common.network.NetInfo
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

abstract class BaseLoginManager<T : LoginMethod<String>>(private val authLogin: T) {

    /**
     * Does nothing for a finishing activity, and shows a short toast instead of logging in when
     * there is no connection.
     */
    fun start(activity: Activity) {
        if (activity.isFinishing) {
            return
        } else if (!NetInfo.isConnected(activity)) {
            Toast.makeText(activity, activity.getString(StringIds.noNetwork), Toast.LENGTH_SHORT).show()
            return
        }
        login(activity)
    }

    abstract fun login(activity: Activity)

    fun fail() {
        notifyResult("-2")
    }

    fun cancel() {
        notifyResult("-1")
    }

    /**
     * A null result is sent as an empty string, and nothing happens when AuthManager has no
     * listener.
     */
    fun notifyResult(result: String?) {
        AuthManager.getInstance().listener?.apply { onAuthFailure(getPlatformName(), result ?: "") }
    }

    abstract fun getPlatformName(): String

    /**
     * Must copy the gathered credential into authLogin and return true, or return false so that
     * fetchToken reports fail.
     */
    abstract fun hasToken(authLogin: T): Boolean

    /**
     * onStart fires before the credential check, so a missing credential still gives onStart
     * followed by onAuthFailure.
     */
    fun fetchToken() {
        val listener = AuthManager.getInstance().listener ?: return
        listener.onStart()
        if (!hasToken(authLogin)) {
            fail()
            return
        }

        authLogin.login(object : StringCallback() {
            // d is the error path: the exception message, or an empty string, is reported as the
            // failure result.
            override fun d(call: Call?, e: java.lang.Exception?, i: Int) {
                notifyResult(e?.message ?: "")
            }

            override fun e(s: String?, i: Int) {
                listener.onAuthSuccess(getPlatformName(), s)
            }
        })
    }
}

/*
 * Runs Twitter sign-in as a singleton built around a TwitterAuthClient created once in init. login
 * asks that client to authorize with TwitterCallback, and the host must forward activity results
 * to onActivityResult for the callback to fire. On success, the session is stored and fetchToken
 * passes it to TwitterLogin through hasToken. On failure, the SDK's error message goes straight to
 * AuthManager's listener.
 */
package app.login2

import android.app.Activity
import android.content.Intent
import android.util.Log
import app.auth.AuthManager
import app.login.provider.TwitterLogin
import com.pelnemex.common.logger.Logger
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient

object TwitterLoginManager : BaseLoginManager<TwitterLogin>(TwitterLogin()) {
    /**
     * Last successful session, never reset here, so later fetchToken calls reuse it.
     */
    private var session: TwitterSession? = null
    private var authClient: TwitterAuthClient? = null

    init {
        try {
            // Creating the client may throw when the Twitter SDK is not set up; authClient then
            // stays null and login does nothing.
            authClient = TwitterAuthClient()
        } catch (e: Exception) {
            Logger.logException(e, "TwitterLoginManager init error 没接入的就twitter不用管")
        }
    }

    override fun login(activity: Activity) {
        // Silently skipped when authClient is null, so no result or failure is reported.
        authClient?.authorize(activity, TwitterCallback())
    }

    /**
     * Hands over the whole session rather than a string token, and returns false only while no
     * sign-in has succeeded yet.
     */
    override fun hasToken(authLogin: TwitterLogin): Boolean {
        session?.let {
            authLogin.setSession(it)
            return true
        }

        return false
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // Exceptions are logged and swallowed, and a null client makes this a no-op.
            authClient?.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            Logger.logException(e, "TwitterLoginManager setOnActivityResult error 没接入的就twitter不用管")
        }
    }

    override fun getPlatformName(): String {
        return "Twitter"
    }

    private class TwitterCallback : Callback<TwitterSession>() {
        override fun success(result: Result<TwitterSession>) {
            Log.d("TwitterLoginManager", "登录成功")
            // The session is stored before fetchToken, because hasToken reads it.
            session = result.data
            fetchToken()
        }

        override fun failure(e: TwitterException) {
            Log.d("TwitterLoginManager", "登录失败" + e.message)
            // Unlike notifyResult, this passes e.message unchanged and uses a fixed platform name.
            val listener = AuthManager.getInstance().listener ?: return
            listener.onAuthFailure("Twitter", e.message)
        }
    }
}

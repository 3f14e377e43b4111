/*
 * Runs Facebook sign-in as a singleton that, on first use, creates a CallbackManager and registers
 * FacebookLoginCallback with the SDK's LoginManager. login starts a read-permission sign-in for
 * public_profile. The host activity must pass its results to onActivityResult, so that the
 * callback can fire. On success, the callback stores the access token and calls fetchToken, and
 * hasToken then copies that token into FacebookLogin.
 */
package app.login2

import android.app.Activity
import android.content.Intent
import app.login.provider.FacebookLogin
import com.pelnemex.common.logger.Logger
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

object FacebookLoginManager : BaseLoginManager<FacebookLogin>(FacebookLogin()) {

    /**
     * Set in init, so it exists before onActivityResult can be called.
     */
    private lateinit var mFaceBookCallBack: CallbackManager
    /**
     * Holds the token from the last successful sign-in and is never cleared in this object, so a
     * later fetchToken reuses it.
     */
    private var accessToken: String? = null

    init {
        setupCallbacks()
    }

    private fun setupCallbacks() {
        mFaceBookCallBack = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(mFaceBookCallBack, FacebookLoginCallback())
    }

    override fun login(activity: Activity) {
        // Clears any current Facebook session first, so each call starts a fresh sign-in.
        LoginManager.getInstance().logOut()
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile"))
    }

    override fun hasToken(authLogin: FacebookLogin): Boolean {
        if (accessToken.isNullOrEmpty()) {
            return false
        }
        authLogin.setToken(accessToken!!)
        return true
    }

    /**
     * SDK exceptions are logged and swallowed, so a host without Facebook set up does not crash
     * here.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            mFaceBookCallBack.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            Logger.logException(e, "FacebookLoginManager setOnActivityResult error 没接入facebook的就不用管")
        }
    }

    override fun getPlatformName(): String {
        return "Facebook"
    }

    private class FacebookLoginCallback : FacebookCallback<LoginResult> {
        override fun onCancel() {
            cancel()
        }

        /**
         * The error's toString text becomes the failure result.
         */
        override fun onError(error: FacebookException) {
            notifyResult(error.toString())
        }

        /**
         * A null result or token reports fail. Otherwise the token is stored before fetchToken so
         * that hasToken can read it.
         */
        override fun onSuccess(loginResult: LoginResult?) {
            val token = loginResult?.accessToken?.token
            if (null == token) {
                fail()
            } else {
                accessToken = token
                fetchToken()
            }
        }
    }

}

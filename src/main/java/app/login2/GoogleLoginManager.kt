/*
 * Runs Google sign-in as a singleton that builds GoogleSignInOptions once, asking for an ID token
 * for AppKeys.googleClientId and the email. login signs the client out and, once that finishes,
 * GoogleSignInListener launches the sign-in intent with request code 100. The host activity
 * forwards results to onActivityResult, which reads the account, stores its ID token and calls
 * fetchToken. hasToken then hands that ID token to GoogleLogin.
 */
package app.login2

import android.app.Activity
import android.content.Intent
import app.login.provider.GoogleLogin
import app.login.ui.AppKeys
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

object GoogleLoginManager : BaseLoginManager<GoogleLogin>(GoogleLogin()) {

    private lateinit var gso: GoogleSignInOptions
    /**
     * Holds the ID token from the last successful sign-in, which is what GoogleLogin receives as
     * its token.
     */
    private var accountId: String? = null

    init {
        buildSignInOptions()
    }

    private fun buildSignInOptions() {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        options.requestIdToken(AppKeys.googleClientId)
        options.requestEmail()
        gso = options.build()
    }

    override fun login(activity: Activity) {
        val client = GoogleSignIn.getClient(activity, gso)
        // The sign-in intent is launched only after signOut completes, so the previously signed-in
        // account is not silently reused.
        client.signOut().addOnCompleteListener(activity, GoogleSignInListener(client, activity))
    }

    override fun hasToken(authLogin: GoogleLogin): Boolean {
        if (accountId.isNullOrEmpty()) {
            return false
        }
        authLogin.setToken(accountId!!)
        return true
    }

    public fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 100 is the request code the sign-in intent was started with
        if (requestCode == 100) {
            val account: GoogleSignInAccount?

            try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                // getResult throws ApiException when sign-in did not succeed, and that exception's
                // status code, turned into a string, becomes the failure result.
                account = task.getResult(ApiException::class.java)
            } catch (e: ApiException) {
                e.printStackTrace()
                notifyResult(e.statusCode.toString())
                return
            }

            if (null == account) {
                fail()
                return
            }

            // idToken can be null. accountId then stays null, hasToken returns false, and
            // fetchToken reports fail.
            accountId = account.idToken
            fetchToken()
        }
    }

    override fun getPlatformName(): String {
        return "Google"
    }

    /**
     * Registered with the activity through addOnCompleteListener, so the Tasks API drops it when
     * that activity stops.
     */
    private class GoogleSignInListener(private val client: GoogleSignInClient, private val activity: Activity) : OnCompleteListener<Void> {

        override fun onComplete(task: Task<Void>) {
            val intent = client.signInIntent
            activity.startActivityForResult(intent, 100)
        }
    }
}

package sdk.user.login.core

import android.app.Activity
import app.login.sdk.LoginCallback
import com.dorbevia.main.session.UserInfoManager
import com.pelnemex.baselib.router.PageRouter
import account.sdk.events.SessionObservable
import java.util.Observer

/**
 * The account screens' door to the app: tells a caller of the saved user at once, or of the next
 * login that completes on the session chain (the login data that SessionObservable publishes, or
 * an empty one when it fails), and opens the main page.
 */
object AccountSdk {

    /** Logged-out callers still waiting for a login, with the observer that answers each. */
    private val waiting = HashMap<LoginCallback<String>, Observer>()

    fun addLoginCallback(callback: LoginCallback<String>) {
        val users = UserInfoManager.getInstance()
        // Already logged in: answered at once with the saved user's data, even when it is empty,
        // and no observer is added.
        if (users.isLoggedIn) return callback.onSuccess(users.userInfo.original_data.orEmpty())
        // Every SessionObservable event answers the callback; an argument that is not a String
        // counts as a failed login.
        val observer = Observer { _, arg -> answer(callback, arg as? String) }
        waiting[callback] = observer
        SessionObservable.getInstance().addObserver(observer)
    }

    /**
     * A caller that has all it needs but the login (the account host screen, its region) and is
     * still waiting is told that no login was made, and goes on to the login screen itself.
     */
    fun endWaiting() = waiting.keys.toList().forEach { answer(it, null) }

    private fun answer(callback: LoginCallback<String>, data: String?) {
        // Only the first answer counts. Once the entry is removed, later calls for this callback
        // return here.
        SessionObservable.getInstance().deleteObserver(waiting.remove(callback) ?: return)
        // Empty data or "{}" counts as a failed login and is reported as error -1.
        if (data.isNullOrEmpty() || data == "{}") {
            callback.onError(-1, null)
        } else {
            callback.onSuccess(data)
        }
    }

    fun openHome(activity: Activity) {
        PageRouter.navigate("/main/mainPage")
    }
}

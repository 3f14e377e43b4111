package sdk.user.login.core

import android.app.Activity
import app.login.sdk.LoginCallback
import com.pelnemex.baselib.router.PageRouter
import d.d.b.events.SessionObservable
import java.util.Observer

/**
 * The account screens' door to the app: hears of each login that completes on the session chain
 * (the login data that SessionObservable publishes, or an empty one when it fails), and opens the
 * main page.
 */
object AccountSdk {

    fun addLoginCallback(callback: LoginCallback<String>) {
        SessionObservable.getInstance().addObserver(Observer { _, arg ->
            val data = arg as? String
            if (data.isNullOrEmpty() || data == "{}") {
                callback.onError(-1, null)
            } else {
                callback.onSuccess(data)
            }
        })
    }

    fun openHome(activity: Activity) {
        PageRouter.navigate("/main/mainPage")
    }
}

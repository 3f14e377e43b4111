package util

import android.app.Activity
import com.pelnemex.account.bean.State
import com.pelnemex.common.toast.ToastUtil

/**
 * A refused request (HTTP 400) whose answer carries a status and message: shows the message.
 * Returns whether it did, so the screen shows its own message otherwise.
 */
object BindErrorHandler {
    fun handle(error: State.Error, activity: Activity): Boolean {
        val message = error.errorMessage
        // A status of 0 means the answer carries no status, even on a 400.
        if (error.httpResponseCode != 400 || error.status == 0 || message.isNullOrEmpty()) {
            return false
        }
        ToastUtil.show(activity, message)
        return true
    }
}

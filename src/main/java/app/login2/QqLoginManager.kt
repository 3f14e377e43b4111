/*
 * Runs QQ login as a singleton: login starts Tencent's login with the get_simple_userinfo scope
 * and reports to one shared listener. On completion the listener stores access_token and openid in
 * this object and calls fetchToken, and hasToken passes them to a QqLogin only when both are
 * non-empty. An error passes its message to notifyResult, and a cancel calls cancel.
 */
package app.login2

import android.app.Activity
import app.login.provider.QqLogin
import app.login.ui.AppKeys
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import org.json.JSONObject

object QqLoginManager : BaseLoginManager<QqLogin>(QqLogin()) {

    private var token: String? = null
    private var openId: String? = null

    override fun login(activity: Activity) {
        Tencent.createInstance(AppKeys.qqAppId, activity.applicationContext).login(activity, "get_simple_userinfo", QqLoginListener)
    }

    override fun hasToken(authLogin: QqLogin): Boolean {
        val token = token
        val openId = openId
        // optString gives an empty string for a missing key, so an answer that lacks access_token
        // or openid makes hasToken return false.
        if (token.isNullOrEmpty() || openId.isNullOrEmpty()) {
            return false
        }
        authLogin.setToken(token, openId)
        return true
    }

    override fun getPlatformName(): String {
        return "QQ"
    }

    private object QqLoginListener : IUiListener {
        override fun onComplete(response: JSONObject) {
            // The token and openid are stored before fetchToken because hasToken reads them.
            token = response.optString("access_token")
            openId = response.optString("openid")
            fetchToken()
        }

        override fun onError(code: Int, message: String?) {
            notifyResult(message)
        }

        override fun onCancel() {
            cancel()
        }
    }
}

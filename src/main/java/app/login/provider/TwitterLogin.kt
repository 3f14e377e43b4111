/*
 * Supplies Twitter login fields from a TwitterSession stored through setSession; login has to
 * follow setSession, because params stays empty until a session is set.
 */
package app.login.provider

import app.login.ui.AppKeys
import com.twitter.sdk.android.core.TwitterSession

/**
 * Twitter 登录。
 */
class TwitterLogin : LoginMethod<String>() {
    private var session: TwitterSession? = null

    override val type: Int
        get() = 12

    override val provider: String
        get() = "twitter"

    override val account: String?
        get() = AppKeys.twitterAccount

    override val isChinese: Boolean
        get() = false

    override val params: Map<String, String>
        get() {
            val session = session
            if (session != null) {
                // Token and secret both come from the session's auth token; userId is numeric and
                // is sent as its decimal string.
                return mapOf(
                    "access_token" to session.authToken.token,
                    "access_secret" to session.authToken.secret,
                    "user_id" to session.userId.toString(),
                    "user_name" to session.userName
                )
            }
            return LinkedHashMap()
        }

    fun setSession(session: TwitterSession) {
        this.session = session
    }
}

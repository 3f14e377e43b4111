/*
 * Supplies Facebook login fields, sending the stored token as access_token; setToken has to run
 * before login, because until then params is empty and only the shared fields are posted.
 */
package app.login.provider

import app.login.ui.AppKeys

/**
 * Facebook 登录。
 */
class FacebookLogin : LoginMethod<String>() {
    private var token: String? = null

    override val type: Int
        get() = 11

    override val provider: String
        get() = "facebook"

    override val account: String?
        get() = AppKeys.facebookAccount

    /**
     * False makes LoginMethod send the language code rather than the country code.
     */
    override val isChinese: Boolean
        get() = false

    override val params: Map<String, String>
        get() {
            val token = token
            if (token != null) {
                return mapOf("access_token" to token)
            }
            return LinkedHashMap()
        }

    fun setToken(token: String) {
        this.token = token
    }
}

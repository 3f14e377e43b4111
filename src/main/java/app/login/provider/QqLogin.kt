/*
 * A login method with fixed type 8 and provider qq. Its params start as an empty map; setToken
 * replaces that map with a two-entry one holding access_token and openid.
 */
package app.login.provider

import app.login.ui.AppKeys

/**
 * QQ 登录。
 */
class QqLogin : LoginMethod<String>() {
    private var tokenParams: Map<String, String> = LinkedHashMap()

    override val type: Int
        get() = 8

    override val provider: String
        get() = "qq"

    override val account: String?
        get() = AppKeys.qqAccount

    /** Before setToken the request carries neither field. */
    override val params: Map<String, String>
        get() = tokenParams

    fun setToken(token: String, openId: String) {
        tokenParams = mapOf("access_token" to token, "openid" to openId)
    }
}

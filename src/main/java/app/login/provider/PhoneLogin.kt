/*
 * Supplies phone quick-login fields with no provider; after setToken, params sends the token with
 * a fixed region CN and country code +86, otherwise it is empty.
 */
package app.login.provider

import app.login.ui.AppKeys
import java.util.UUID

/**
 * 手机号快速登录。
 */
class PhoneLogin : LoginMethod<String>() {
    private var token: String? = null

    override val type: Int
        get() = 24

    override val provider: String?
        get() = null

    override val account: String?
        get() = AppKeys.phoneAccount

    override val params: Map<String, String>
        get() {
            val token = token
            if (token != null) {
                // outId is drawn fresh on every read of params, so each login call carries a new
                // value.
                return mapOf(
                    "token" to token,
                    "region" to "CN",
                    "country_code" to "+86",
                    "outId" to UUID.randomUUID().toString()
                )
            }
            return LinkedHashMap()
        }

    fun setToken(token: String) {
        this.token = token
    }
}

/*
 * Supplies Google login fields, sending the stored token as id_token; with no setToken call params
 * is empty, and since account is null only the shared fields go out.
 */
package app.login.provider

/**
 * Google 登录。
 */
class GoogleLogin : LoginMethod<String>() {
    private var token: String? = null

    override val type: Int
        get() = 10

    override val provider: String
        get() = "google"

    override val account: String?
        get() = null

    override val isChinese: Boolean
        get() = false

    override val params: Map<String, String>
        get() {
            val token = token
            if (token != null) {
                return mapOf("id_token" to token)
            }
            return LinkedHashMap()
        }

    fun setToken(token: String) {
        this.token = token
    }
}

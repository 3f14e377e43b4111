/*
 * Supplies DingTalk login fields: type 9, provider "dingtalk", the AppKeys account, and the
 * constructor's code as the only request parameter.
 */
package app.login.provider

import app.login.ui.AppKeys

/**
 * 钉钉登录。
 */
class DingTalkLogin(
    private val dingCode: String
) : LoginMethod<String>() {
    override val type: Int
        get() = 9

    override val provider: String
        get() = "dingtalk"

    override val account: String?
        get() = AppKeys.dingTalkAccount

    override val params: Map<String, String>
        get() = mapOf("code" to dingCode)
}

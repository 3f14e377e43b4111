/*
 * Supplies WeChat login fields: type 7, provider "weixin", the AppKeys account, and the
 * constructor's code as the only request parameter.
 */
package app.login.provider

import app.login.ui.AppKeys

/**
 * 微信登录。
 */
class WeChatLogin(
    private val wechatCode: String
) : LoginMethod<String>() {
    override val type: Int
        get() = 7

    override val provider: String
        get() = "weixin"

    override val account: String?
        get() = AppKeys.wechatAccount

    override val params: Map<String, String>
        get() = mapOf("code" to wechatCode)
}

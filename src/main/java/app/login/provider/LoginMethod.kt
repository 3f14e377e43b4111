/*
 * Template for every login channel: subclasses supply type, provider, account, language choice and
 * params, and login merges these with the brand and app ids from AppConfig into a single POST to
 * /api/login, handing the response to the caller's callback.
 */
package app.login.provider

import account.sdk.core.AppConfig
import com.pelnemex.account.logic.ApiHelper
import com.pelnemex.common.LocaleUtil

/**
 * 登录策略模版方法：统一构造请求参数并发起登录。
 */
abstract class LoginMethod<T> {
    fun login(callback: com.zhy.http.okhttp.callback.Callback<T>) {
        val requestUrl = ApiHelper.buildUrl("/api/login")
        val requestBuilder = com.zhy.http.okhttp.OkHttpUtils.post()
        requestBuilder.url(requestUrl)

        requestBuilder.params(params)
        requestBuilder.addParams("brand_id", AppConfig.getInstance().config.brandId)
        requestBuilder.addParams("app_id", AppConfig.getInstance().config.appId)
        requestBuilder.addParams("type", type.toString())
        // isChinese is true by default and then sends the country code as language; subclasses
        // that override it to false send the language code instead.
        requestBuilder.addParams("language", if (isChinese) LocaleUtil.getCountryCode() else LocaleUtil.getLanguageCode())

        // A null provider or account is left out entirely rather than sent empty.
        provider?.let {
            requestBuilder.addParams("provider", it)
        }
        account?.let {
            requestBuilder.addParams("account", it)
        }

        requestBuilder.build().execute(callback)
    }

    /**
     * 登录类型编号。
     */
    abstract val type: Int

    /**
     * 登录渠道标识（部分登录方式不需要）。
     */
    abstract val provider: String?

    /**
     * 登录账号字段。
     */
    abstract val account: String?

    /**
     * 决定 language 参数的取值。
     */
    open val isChinese: Boolean
        get() = true

    /**
     * 登录参数。
     */
    abstract val params: Map<String, String>
}

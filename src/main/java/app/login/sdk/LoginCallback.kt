/*
 * Result sink for logins; contravariant T lets broader-typed callbacks accept narrower results.
 */
package app.login.sdk

/**
 * 登录回调抽象
 */
interface LoginCallback<in T> {
    fun onSuccess(result: T)
    fun onError(code: Int, message: String?)

    companion object
}

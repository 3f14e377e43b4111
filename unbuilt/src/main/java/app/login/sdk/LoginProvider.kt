/*
 * Channel contract: init takes the Application, startLogin an Activity; both report through an
 * optional LoginCallback.
 */
package app.login.sdk

import android.app.Activity
import android.app.Application

/**
 * 不同渠道的登录实现统一接口
 */
interface LoginProvider<T> {
    fun init(application: Application, callback: LoginCallback<T>?)

    fun startLogin(activity: Activity, finishOnSuccess: Boolean, callback: LoginCallback<T>?)
}

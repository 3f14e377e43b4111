/*
 * Declares the one-key login steps: initSDK, loginPrepare, startLogin with a ShanYanUIConfig, and
 * finishActivity to close the page. Each step reports through OneKeyLoginCallback, and
 * QuickCheckSDK implements it.
 */
package com.pelnemex.onekeyjni.onekeysdk

import android.app.Activity
import android.app.Application

import t2.ShanYanUIConfig

interface OneKeyLoginInterface {
    fun initSDK(application: Application, callback: OneKeyLoginCallback?)
    fun loginPrepare(callback: OneKeyLoginCallback?)
    fun startLogin(
        activity: Activity,
        finishActivityWhenEnd: Boolean,
        shanYanUIConfig: ShanYanUIConfig,
        callback: OneKeyLoginCallback?
    )

    fun finishActivity()
}

/*
 * Wraps WXOneKeyLoginManager for two uses. initSDK initializes the manager and prepares number
 * retrieval ahead of time. start prepares again, then either logs in or falls back to
 * AccountLoginActivity, and runs the caller's doSuc or doFail afterwards.
 */
package com.pelnemex.onekeyjni.onekeysdk

import android.app.Activity
import android.app.Application

import com.pelnemex.account.ui.activity.AccountLoginActivity

class OneKeyUtil {

    fun initSDK(application: Application) {
        WXOneKeyLoginManager.init(application, null)

        // 准备取号
        WXOneKeyLoginManager.loginPrepare()
    }


    fun start(act: Activity, doSuc: () -> Unit, doFail: () -> Unit) {
        WXOneKeyLoginManager.loginPrepare(object : OneKeyLoginCallback {
            override fun onSuccess(result: String) {
                WXOneKeyLoginManager.doLogin(act)
                doSuc()
            }

            override fun onFailure(code: Int, msg: String?) {
                AccountLoginActivity.start(act, "", "")
                doFail()
            }
        })
    }
}

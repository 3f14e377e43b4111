/*
 * Implements OneKeyLoginInterface on ShanYanManager by turning each listener result into
 * OneKeyLoginCallback calls. initSDK reads the app key from manifest meta-data, and loginPrepare
 * fetches the phone info. startLogin installs the UI config and opens the authorization page, with
 * one listener for opening the page and a second for the login outcome. Success is code 1022 for
 * the first two steps and 1000 for both startLogin listeners; other codes map to the callback's
 * error constants. After a successful login, the auth page is finished and the manager is
 * released.
 */
package com.pelnemex.onekeyjni.onekeysdk

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager

import com.pelnemex.common.logger.Logger

import quicklogin.ShanYanManager

import org.json.JSONObject

import listener.InitStatusListener
import listener.OneKeyLoginStatusListener
import listener.OpenLoginAuthStatusListener
import listener.PhoneInfoStatusListener

import t2.ShanYanUIConfig

class QuickCheckSDK : OneKeyLoginInterface {

    companion object {
        private const val TAG = "QuickCheckSDK"
    }

    override fun initSDK(application: Application, callback: OneKeyLoginCallback?) {
        try {
            val applicationInfo = application.packageManager.getApplicationInfo(
                application.packageName, PackageManager.GET_META_DATA
            )
            // The key is the oneKeyLoginAppId meta-data entry in the manifest. A missing entry
            // gives a null key, which is still passed to init.
            val appKey: String? = applicationInfo.metaData.getString("oneKeyLoginAppId")
            ShanYanManager.getInstance().init(
                application, appKey,
                object : InitStatusListener {
                    override fun getInitStatus(code: Int, result: String?) {
                        Logger.d(TAG, "sdk 初始化： code==$code   result==$result")
                        // 1022：初始化成功
                        if (1022 == code) {
                            callback?.onSuccess(result!!)
                        } else {
                            callback?.onFailure(OneKeyLoginCallback.CODE_INIT_ERROR,result)
                        }
                    }
                })
        } catch (e : PackageManager.NameNotFoundException){
            Logger.e(e,"init QuickCheckSDK error")
            callback?.onFailure(OneKeyLoginCallback.CODE_INIT_ERROR, "NameNotFoundException：检查Manifest是否有对应配置")
        }
    }

    override fun loginPrepare(callback: OneKeyLoginCallback?) {
        ShanYanManager.getInstance().getPhoneInfo(object : PhoneInfoStatusListener {
            override fun getPhoneInfoStatus(code: Int, result: String?) {
                Logger.d(TAG, "sdk getPhoneInfo： code==$code  result==$result")
                // 1022：取号成功
                if (1022 == code) {
                    callback?.onSuccess(result!!)
                } else {
                    // A null result is passed through unchanged as the failure message.
                    callback?.onFailure(OneKeyLoginCallback.CODE_PREPARE_ERROR,result)
                }
            }
        })
    }

    override fun startLogin(
        activity: Activity,
        finishActivityWhenEnd: Boolean,
        shanYanUIConfig: ShanYanUIConfig,
        callback: OneKeyLoginCallback?
    ) {
        // The config is installed before openLoginAuth so that it is already in place when the
        // page opens.
        ShanYanManager.getInstance().setUiConfig(shanYanUIConfig)
        ShanYanManager.getInstance().openLoginAuth(
            true, object : OpenLoginAuthStatusListener {
                override fun getOpenLoginAuthStatus(code: Int, result: String?) {
                    // 1000：授权页拉起成功
                    if (1000 != code) {
                        try {
                            // The failure text is the innerDesc field of the JSON result; if it is
                            // missing it becomes an empty string. If the JSON does not parse, the
                            // raw result is handed on instead.
                            val innerDesc: String = JSONObject(result).optString("innerDesc")
                            callback?.onFailure(OneKeyLoginCallback.CODE_PERMISSION_ERROR,innerDesc)
                        }catch (e : Exception){
                            Logger.e(e,"QuickCheckSDK,startLogin 1st callback")
                            callback?.onFailure(OneKeyLoginCallback.CODE_PERMISSION_ERROR,result)
                        }
                    }
                }
            }, object : OneKeyLoginStatusListener {
                override fun getOneKeyLoginStatus(code: Int, result: String?) {
                    try {
                        // 1000：一键登录成功
                        if (1000 == code) {
                            // The callback hears of success before the page is finished and the
                            // manager released. The host activity is finished only when
                            // finishActivityWhenEnd is true.
                            callback?.let { it.onSuccess(result!!) }
                            ShanYanManager.getInstance().finishAuthActivity()
                            ShanYanManager.getInstance().release()
                            if (finishActivityWhenEnd) {
                                activity.finish()
                            }
                        } else {
                            // Unlike the first listener, a result that fails to parse here is only
                            // logged by the catch below, so the callback receives nothing for that
                            // attempt.
                            val innerDesc: String = JSONObject(result).optString("innerDesc")
                            // 1011：用户取消
                            if (code == 1011) {
                                callback?.onFailure(OneKeyLoginCallback.CODE_CANCEL, innerDesc)
                            } else {
                                callback?.onFailure(OneKeyLoginCallback.CODE_PERMISSION_ERROR, innerDesc)
                            }
                        }

                    }catch (e : Exception){
                        Logger.e(e,"QuickCheckSDK,startLogin 2nd callback")
                    }
                }
            })
    }

    /**
     * This closes the auth page without calling release, unlike the success path in startLogin.
     */
    override fun finishActivity() {
        ShanYanManager.getInstance().finishAuthActivity()
    }

}

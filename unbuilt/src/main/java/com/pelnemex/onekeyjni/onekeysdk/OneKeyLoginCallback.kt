/*
 * Reports the outcome of each one-key login step: onSuccess carries the result text, and onFailure
 * carries one of the companion codes plus an optional message.
 */
package com.pelnemex.onekeyjni.onekeysdk

interface OneKeyLoginCallback {
    companion object {
        //初始化一键登录
        const val CODE_INIT_ERROR = 1001

        //登录准备
        const val CODE_PREPARE_ERROR = 1002

        // 拉起授权页
        const val CODE_PERMISSION_ERROR = 1003

        /**
         * 用户在授权页手动取消事件
         */
        const val CODE_CANCEL = 1011
    }

    fun onSuccess(result: String)
    fun onFailure(code: Int, msg: String?)
}

package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.pelnemex.account.bean.BaseUserInfo
import com.pelnemex.account.bean.State
import com.pelnemex.account.logic.PasswordLogic
import com.pelnemex.common.StringMatchUtil
import org.json.JSONObject

/**
 * Sets a forgotten password with the code sent for the reset scene. A "200" status gives the user
 * of the answer; any other status is an Error with HTTP code 200 and the status, a refused request
 * an Error with its HTTP code.
 */
class ResetViewModel : ViewModel() {

    private val user = MutableLiveData<BaseUserInfo>()
    private val state = MutableLiveData<State>()

    fun userInfoLiveData(): LiveData<BaseUserInfo> = user

    fun stateLiveData(): LiveData<State> = state

    /** 1, or the first failing field: -1/-2 an empty or malformed email, -3 no code, -4 no password, -5 a password outside 6 to 20 characters. */
    fun checkParams(email: String, captcha: String, password: String): Int =
        check(email, StringMatchUtil.isValidEmail(email), captcha, password)

    /** As checkParams, for a phone number. */
    fun checkInput(phone: String, captcha: String, password: String): Int =
        check(phone, StringMatchUtil.isPhoneNumber(phone), captcha, password)

    /**
     * Checks stop at the first failure, so a malformed account gives -2 even when the code is also
     * missing.
     */
    private fun check(account: String, valid: Boolean, captcha: String, password: String) = when {
        account.isEmpty() -> -1
        !valid -> -2
        captcha.isEmpty() -> -3
        password.isEmpty() -> -4
        // Both ends count: 6 and 20 characters pass, while 5 and 21 give -5.
        password.length !in 6..20 -> -5
        else -> 1
    }

    fun resetPassword(email: String, password: String, captcha: String) {
        state.value = State.loading()
        // The email reset passes no country code.
        PasswordLogic.resetPassword(null, email, captcha, password, Callback())
    }

    fun resetPassword(phone: String, password: String, captcha: String, countryCode: Int) {
        state.value = State.loading()
        // A country code of 86 is sent as "+86".
        PasswordLogic.resetPassword("+$countryCode", phone, captcha, password, Callback())
    }

    private inner class Callback : StateCallback() {
        override fun onError(error: State) {
            state.value = error
        }

        override fun onSuccess(answer: JSONObject) {
            // State turns to success before the user is published.
            state.value = State.success()
            user.value = JSON.parseObject(answer.optString("data"), BaseUserInfo::class.java)
        }
    }
}

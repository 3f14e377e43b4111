package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.pelnemex.account.bean.BaseUser
import com.pelnemex.account.bean.State
import com.pelnemex.account.logic.ContactInfoLogic
import org.json.JSONObject

/**
 * Binds a phone (with its code) or an email to the logged-in user. A "200" status gives the user
 * with the new phone or email; any other status is an Error with HTTP code 200 and the status, a
 * refused request an Error with its HTTP code.
 */
class BindViewModel : ViewModel() {

    private val user = MutableLiveData<BaseUser>()
    private val state = MutableLiveData<State>()

    val userLiveData: LiveData<BaseUser> get() = user

    val loginState: LiveData<State> get() = state

    /** The area code is the country the screen shows; an email is bound without one (and without a code). */
    fun bindEmail(userId: String, token: String, email: String, areaCode: String) {
        // Loading is set before the call, so a callback that answers at once is not overwritten.
        state.value = State.loading()
        ContactInfoLogic.bindContactInfo(userId, token, email, "", null, Callback())
    }

    fun bind(userId: String, token: String, phone: String, areaCode: String, captcha: String) {
        state.value = State.loading()
        // The code is passed before the area code, the reverse of this method's parameter order.
        ContactInfoLogic.bindContactInfo(userId, token, phone, captcha, areaCode, Callback())
    }

    /**
     * Inner, so each request's answer lands in this view model's live data.
     */
    private inner class Callback : StateCallback() {
        override fun onError(error: State) {
            state.value = error
        }

        override fun onSuccess(answer: JSONObject) {
            // State turns to success before the user is published, so state observers see success
            // first.
            state.value = State.success()
            user.value = JSON.parseObject(answer.optString("data"), BaseUser::class.java)
        }
    }
}

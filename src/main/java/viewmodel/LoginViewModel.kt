package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import account.sdk.core.AppConfig
import app.auth.AuthManager
import com.pelnemex.account.bean.State
import com.pelnemex.account.bean.ThirdLoginItem
import com.pelnemex.account.logic.LoginLogic
import com.pelnemex.account.ui.activity.AccountLoginActivity
import account.sdk.events.SessionObservable
import org.json.JSONObject

/**
 * Logs in by account and password or by phone and code. A "200" status publishes the answer's data
 * on the session chain, as the Java login forms do; any other status is an Error with HTTP code 200
 * and the status, a refused request an Error with its HTTP code. The third-party logins that the
 * screen starts answer here too (through AuthManager), and are read the same way.
 */
class LoginViewModel : ViewModel() {

    private val response = MutableLiveData<String>()
    private val state = MutableLiveData<State>()
    private val items = MutableLiveData<List<ThirdLoginItem>>()

    /**
     * Third-party logins go through the same Callback as a password login, so their status is read
     * the same way.
     */
    private val authListener = object : AuthManager.AuthListener {
        override fun onStart() {
            state.value = State.loading()
        }

        override fun onAuthSuccess(platform: String?, body: String?) {
            Callback().e(body, 0)
        }

        override fun onAuthFailure(platform: String?, cause: String?) {
            // A failed authorization has no HTTP code or status, so both are 0.
            state.value = State.error(0, 0, cause ?: "")
        }
    }

    init {
        // AuthManager holds one listener; the newest view model takes it over.
        AuthManager.getInstance().listener = authListener
    }

    override fun onCleared() {
        // Clears only its own listener, so a newer view model's listener stays in place.
        if (AuthManager.getInstance().listener === authListener) {
            AuthManager.getInstance().listener = null
        }
    }

    /** Each login answer's body. */
    val loginResponse: LiveData<String> get() = response

    val loginState: LiveData<State> get() = state

    /** The third-party logins that the config offers. */
    val thirdLoginItems: LiveData<List<ThirdLoginItem>> get() = items

    fun login(account: String, password: String) {
        state.value = State.loading()
        LoginLogic.loginByPassword(account, password, Callback())
    }

    fun login(countryCode: String, phone: String, captcha: String) {
        state.value = State.loading()
        LoginLogic.loginByPhoneCaptcha(countryCode, phone, captcha, Callback())
    }

    fun refresh() {
        val config = AppConfig.getInstance()
        val list = mutableListOf<ThirdLoginItem>()
        // The first two items need both the third-party and the global switch; the third also
        // needs its own switch.
        if (config.isThirdPartyEnabled && config.isGlobalLoginEnabled) {
            list.add(ThirdLoginItem(ThirdLoginItem.THIRD_LOGIN_FACEBOOK))
            list.add(ThirdLoginItem(ThirdLoginItem.THIRD_LOGIN_GOOGLE))
            if (config.isTwitterEnabled) {
                list.add(ThirdLoginItem(ThirdLoginItem.THIRD_LOGIN_TWITTER))
            }
        }
        // With the switches off, an empty list is published, so observers still get a value after
        // each refresh.
        items.value = list
    }

    private inner class Callback : StateCallback() {
        override fun onError(error: State) {
            state.value = error
        }

        override fun e(body: String?, id: Int) {
            // The raw body is published for every answer before the status is read; a null body
            // becomes "".
            response.value = body ?: ""
            super.e(body, id)
        }

        override fun onSuccess(answer: JSONObject) {
            // The flag is set before success is published, so observers of success already find it
            // true.
            AccountLoginActivity.loginSuccess = true
            state.value = State.success()
            SessionObservable.getInstance().notifyEvent(answer.optString("data"))
        }
    }
}

package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.account.bean.State
import com.pelnemex.account.logic.LoginLogic
import com.pelnemex.common.MainHandlerHolder
import com.pelnemex.common.StringMatchUtil

/**
 * Verification codes for one scene (the name of a LoginLogic.SceneType: "login", "register",
 * "resetpwd", "bind"): sends them by phone or email and counts down until another may be asked for.
 */
class CaptchaViewModel(scene: String) : ViewModel() {

    /**
     * valueOf throws IllegalArgumentException for a name that is not a SceneType, so a wrong scene
     * fails when the view model is made.
     */
    private val sceneType = LoginLogic.SceneType.valueOf(scene)
    private val sent = MutableLiveData<Boolean>()
    private val seconds = MutableLiveData<Int>()
    private val state = MutableLiveData<State>()
    private val tick = object : Runnable {
        override fun run() {
            // An unset value counts as 0, so a tick before any countdown publishes -1 and stops.
            val left = (seconds.value ?: 0) - 1
            seconds.value = left
            // Posts again down to 0; the tick that publishes -1 posts nothing, which ends the
            // countdown.
            if (left >= 0) {
                MainHandlerHolder.getMainHandler().postDelayed(this, 1000)
            }
        }
    }

    /** Set each time the server has accepted a request for a code. */
    val captchaSent: LiveData<Boolean> get() = sent

    /** Seconds left before another code may be asked for; -1 once the countdown is over. */
    val countdown: LiveData<Int> get() = seconds

    /** Loading while a request runs, then Success, or Error with the HTTP code. */
    val captchaState: LiveData<State> get() = state

    /** 1 for a phone number a code may be sent to, -1 for an empty one, -2 for a malformed one. */
    fun checkPhone(phone: String): Int = check(phone, StringMatchUtil.isPhoneNumber(phone))

    /** 1 for an email a code may be sent to, -1 for an empty one, -2 for a malformed one. */
    fun checkEmail(email: String): Int = check(email, StringMatchUtil.isValidEmail(email))

    /**
     * The empty check comes first, so an empty value gives -1 even though it is also malformed.
     */
    private fun check(value: String, valid: Boolean) = if (value.isEmpty()) -1 else if (valid) 1 else -2

    /** Sends a code to the phone; the country code is sent as the screens show it ("+86"). */
    fun sendCaptcha(phone: String, countryCode: Int) {
        state.value = State.loading()
        LoginLogic.sendPhoneCaptcha("+$countryCode", phone, sceneType, Callback())
    }

    fun sendEmailCaptcha(email: String) {
        state.value = State.loading()
        LoginLogic.sendEmailCaptcha(email, sceneType, Callback())
    }

    /** Counts down from 60 seconds, one step a second. */
    fun startCountdown() {
        // Dropping a pending tick first keeps a restart from running two countdowns at once.
        MainHandlerHolder.getMainHandler().removeCallbacks(tick)
        // 61 because tick.run() subtracts one at once, so the first value shown is 60.
        seconds.value = COUNTDOWN_SECONDS + 1
        tick.run()
    }

    override fun onCleared() {
        // The main handler outlives the view model; a tick left posted would keep counting on it.
        MainHandlerHolder.getMainHandler().removeCallbacks(tick)
    }

    private inner class Callback : StateCallback() {
        override fun onError(error: State) {
            state.value = error
        }

        /**
         * Any accepted answer counts as sent, whatever its status, because this replaces the base
         * class's status check.
         */
        override fun e(response: String?, id: Int) {
            state.value = State.success()
            sent.value = true
        }
    }

    /** Makes the view model for the scene. */
    class Factory(private val scene: String) : ViewModelProvider.Factory {
        /**
         * Whatever modelClass asks for, the result is a CaptchaViewModel for the scene.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CaptchaViewModel(scene) as T
    }

    companion object {
        const val COUNTDOWN_SECONDS = 60
    }
}

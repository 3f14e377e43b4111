package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The reset screen's tab: 0 the phone form (the first shown), 1 the email form. */
class AccountResetPwdViewModel : ViewModel() {

    /**
     * Starts at 0, so the phone form shows until email is chosen.
     */
    private val tab = MutableLiveData(0)

    fun tabIndex(): LiveData<Int> = tab

    fun selectPhone() {
        tab.value = 0
    }

    fun selectEmail() {
        tab.value = 1
    }
}

package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The register screen's inputs, shared by its forms: whether they can be submitted, and submit. */
class AccountViewModel : ViewModel() {
    /** Whether the form's fields are all filled in. */
    val validState = MutableLiveData<Boolean>()

    /** Set to SUBMIT when a form asks to submit (the IME action on its last field). */
    val result = MutableLiveData<Int>()

    companion object {
        // Observers of result compare against this constant rather than repeating the number.
        const val SUBMIT = 1000
    }
}

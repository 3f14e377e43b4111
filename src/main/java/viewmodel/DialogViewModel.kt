package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A screen's loading dialog, shared by the screen and its fragments: shown with a title, or hidden. */
class DialogViewModel : ViewModel() {

    /**
     * Each change publishes a new state, so an observer's earlier state is never altered.
     */
    class LoadingState(private val loading: Boolean, private val title: String, private val cancelable: Boolean) {
        fun isLoading() = loading
        fun title() = title
        fun cancelable() = cancelable
    }

    private val state = MutableLiveData<LoadingState>()

    val loadingState: LiveData<LoadingState> get() = state

    fun showLoading(title: String, cancelable: Boolean) {
        state.value = LoadingState(true, title, cancelable)
    }

    fun hideLoading() {
        // Hiding also clears the title and the cancelable flag, so the hidden state carries
        // nothing from before.
        state.value = LoadingState(false, "", false)
    }
}

package viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * What the login screen was started with (AccountLoginActivity.start's extras), shared by its
 * forms: the login type to start at once ("weixin", "qq", "dingtalk", "facebook", ...) and the
 * account to fill in.
 */
class LoginParams(private val handle: SavedStateHandle) : ViewModel() {
    /**
     * An empty type counts as none, the same as a missing one.
     */
    val type: String? get() = handle.get<String>("start_type")?.ifEmpty { null }
    /**
     * The account is read once at creation. Type is read from the handle on every access, so
     * takeType's clearing hides it from later readers.
     */
    val account: String? = handle["start_param"]

    /** The login type, taken by the first form that reads it, so the login starts once a screen. */
    fun takeType(): String? = type.also { handle["start_type"] = null }
}

package viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * What the login screen was started with (AccountLoginActivity.start's extras), shared by its
 * forms: the login type to start at once ("weixin", "qq", "dingtalk", "facebook", ...) and the
 * account to fill in.
 */
class LoginParams(handle: SavedStateHandle) : ViewModel() {
    val type: String? = handle.get<String>("start_type")?.ifEmpty { null }
    val account: String? = handle["start_param"]
}

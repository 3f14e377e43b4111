/*
 * Fetches the device's region from the passport server. requestRegion sets state to loading and
 * sends a GET with the country code. StateCallback then passes the answer to onError or onSuccess,
 * which set state and, when an ISO code came back, region. Both paths end the SDK's wait.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelnemex.account.bean.LocalRegionInfo
import com.pelnemex.account.bean.State
import com.pelnemex.account.logic.ApiHelper
import com.pelnemex.common.LocaleUtil
import org.json.JSONObject
import sdk.user.login.core.AccountSdk

/** Asks the passport service which region the device is in. */
class AccountHostViewModel : ViewModel() {

    private val state = MutableLiveData<State>()
    private val region = MutableLiveData<LocalRegionInfo>()

    fun state(): LiveData<State> = state

    fun regionInfo(): LiveData<LocalRegionInfo> = region

    fun requestRegion() {
        state.value = State.loading()
        com.zhy.http.okhttp.OkHttpUtils.get().url(ApiHelper.buildUrl("/api/region"))
            .addParams("language", LocaleUtil.getCountryCode())
            .build().execute(object : StateCallback() {
                // Reached for a refused request and for an answer whose status is not "200".
                override fun onError(error: State) {
                    state.value = error
                    AccountSdk.endWaiting()
                }

                override fun onSuccess(answer: JSONObject) {
                    val iso = answer.optJSONObject("data")?.optString("iso_code")
                    if (!iso.isNullOrEmpty()) {
                        // State is set before region, so an observer of state runs before the new
                        // region is there.
                        state.value = State.success()
                        region.value = LocalRegionInfo(iso, System.currentTimeMillis())
                    } else {
                        state.value = State.error(200, 200, answer.optString("message"))
                    }
                    AccountSdk.endWaiting()
                }
            })
    }
}

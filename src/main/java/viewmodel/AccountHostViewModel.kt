package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelnemex.account.bean.LocalRegionInfo
import com.pelnemex.account.bean.State
import com.pelnemex.account.logic.ApiHelper
import com.pelnemex.common.LocaleUtil
import d.r.a.a.c.c_2
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject

/** Asks the passport service which region the device is in. */
class AccountHostViewModel : ViewModel() {

    private val state = MutableLiveData<State>()
    private val region = MutableLiveData<LocalRegionInfo>()

    fun state(): LiveData<State> = state

    fun regionInfo(): LiveData<LocalRegionInfo> = region

    fun requestRegion() {
        state.value = State.loading()
        d.r.a.a.a_2.d().b(ApiHelper.buildUrl("/api/region"))
            .c("language", LocaleUtil.getCountryCode())
            .e().d(object : c_2() {
                private var code = 0

                override fun g(response: Response, id: Int): Boolean {
                    code = response.code()
                    return super.g(response, id)
                }

                override fun d(call: Call?, e: Exception?, id: Int) {
                    state.value = State.error(code, 0, e?.message)
                }

                override fun e(response: String?, id: Int) {
                    val json = runCatching { JSONObject(response ?: "") }.getOrNull()
                    val iso = json?.optJSONObject("data")?.optString("iso_code")
                    if (json?.optString("status") == "200" && !iso.isNullOrEmpty()) {
                        state.value = State.success()
                        region.value = LocalRegionInfo(iso, System.currentTimeMillis())
                    } else {
                        state.value = State.error(code, json?.optInt("status") ?: 0, json?.optString("message"))
                    }
                }
            })
    }
}

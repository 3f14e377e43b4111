package store

import android.content.Context
import com.dorbevia.main.session.UserInfoManager
import com.pelnemex.account.bean.LocalRegionInfo

/** Whether a user is logged in (the saved session), and the last region the server named, with its time. */
object AccountStore {

    private const val PREFS = "account_store"

    /**
     * The context is not used; the answer comes from UserInfoManager.
     */
    fun isLoggedIn(context: Context): Boolean = UserInfoManager.getInstance().isLoggedIn

    fun getRegion(context: Context): LocalRegionInfo? {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // With no saved iso_code there is no region. cache_time is 0 when it is missing.
        val iso = prefs.getString("iso_code", null) ?: return null
        return LocalRegionInfo(iso, prefs.getLong("cache_time", 0))
    }

    fun saveRegion(context: Context, info: LocalRegionInfo) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("iso_code", info.iso_code).putLong("cache_time", info.cacheTime).apply()
    }
}

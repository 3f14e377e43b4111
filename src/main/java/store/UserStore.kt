package store

import android.content.Context
import com.pelnemex.baselib.init.GlobalApplication

/** The account screens' copy of the last user that an answer gave them (its JSON), in preferences. */
class UserStore private constructor() {

    /**
     * Overwrites the previous user. apply writes to disk in the background.
     */
    fun save(json: String) {
        GlobalApplication.getAppContext().getSharedPreferences("account_user", Context.MODE_PRIVATE)
            .edit().putString("user", json).apply()
    }

    companion object {
        private val INSTANCE = UserStore()

        @JvmStatic
        fun getInstance(): UserStore = INSTANCE
    }
}

/*
 * Keeps one app-wide list of last-login listeners and passes a single UserShortInfo to each of
 * them, in the order they were added; listeners can only be added.
 */
package com.pelnemex.account.manager

import androidx.annotation.MainThread
import java.io.Serializable

object LastLoginNotifyManager {

    private val listeners = mutableListOf<LastLoginListener>()

    fun addListener(listener: LastLoginListener) {
        listeners.add(listener)
    }

    interface LastLoginListener {
        @MainThread
        fun onLastLogin(user: UserShortInfo)
    }

    /**
     * Calls every listener directly on the caller's thread, although listeners expect the main
     * thread.
     */
    fun notifyListeners(info: UserShortInfo) {
        listeners.forEach {
            it.onLastLogin(info)
        }
    }

    class UserShortInfo(
        val apiToken: String,
        val url: String,
        val name: String,
        val account: String,
        val loginMethod: String,
    ) : Serializable
}

/*
 * Sends the user from this host screen to either the app home or the login screen, depending on
 * whether the account region is CN and, for CN only, on the login callback's result. The region
 * comes from AccountStore if it is fresh enough, otherwise from
 * AccountHostViewModel.requestRegion, and if the view model reports a state other than loading or
 * success, from the device locale. Every source feeds navigateNext. The login callback also calls
 * navigateNext once a region is known, so navigation can happen in whichever order the region and
 * the callback arrive.
 */
package com.pelnemex.account.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.account.bean.LocalRegionInfo
import com.pelnemex.account.bean.State
import com.pelnemex.common.LocaleUtil
import store.AccountStore
import viewmodel.AccountHostViewModel
import sdk.user.login.core.AccountSdk
import app.login.sdk.LoginCallback

class AccountHostActivity : ComponentActivity() {
    private lateinit var viewModel: AccountHostViewModel
    private var loggedIn = false
    /**
     * Set on either outcome of the login callback; loggedIn then tells which outcome it was.
     */
    private var callbackDone = false
    /**
     * Once true, later region or callback events no longer start a screen, so at most one
     * navigation happens.
     */
    private var navigated = false
    /** The region's CN flag, once the cache, the server or the locale has given it. */
    private var regionCn: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each outcome records its result and retries the decision if the region has already been
        // found; otherwise the later navigateNext call reads these flags.
        AccountSdk.addLoginCallback(object : LoginCallback<String> {
            override fun onSuccess(result: String) {
                callbackDone = true
                loggedIn = true
                // The CN flag is the region's; before the region is known, its result goes on.
                regionCn?.let { navigateNext(it) }
            }

            override fun onError(code: Int, message: String?) {
                callbackDone = true
                loggedIn = false
                regionCn?.let { navigateNext(it) }
            }
        })

        viewModel = ViewModelProvider(this).get(AccountHostViewModel::class.java)
        viewModel.state().observe(this, Observer {
            when (it) {
                is State.Loading -> {
                    showLoading()
                }
                is State.Success -> {
                    hideLoading()
                }
                else -> {
                    // Falls back to the device locale for the CN flag, so the activity still moves
                    // on without region data.
                    hideLoading()
                    navigateNext(LocaleUtil.isChineseLocale())
                }
            }
        })
        viewModel.regionInfo().observe(this, Observer<LocalRegionInfo> {
            // The region is saved before navigating, so a later launch can reuse it from the
            // cache.
            AccountStore.saveRegion(this@AccountHostActivity, it)
            navigateNext(it.iso_code == "CN")
        })

        loadRegion()
    }

    private fun loadRegion() {
        val info = AccountStore.getRegion(this)
        // Cached region info is reused for 12 hours before asking again
        if (info == null || System.currentTimeMillis() - info.cacheTime > 12 * 60 * 60 * 1000L) {
            viewModel.requestRegion()
        } else {
            navigateNext(info.iso_code == "CN")
            AccountSdk.endWaiting()
        }
    }

    /**
     * The flag is stored before the checks so a later login callback can reuse it. Non-CN opens
     * AccountLoginActivity at once. CN opens home only after a successful callback, and the login
     * screen after a failed one; either way the activity then finishes.
     */
    private fun navigateNext(useCn: Boolean) {
        regionCn = useCn
        if (navigated) return
        // In the CN case wait until the login callback has reported back
        if (!callbackDone && useCn) return
        navigated = true
        if (useCn && loggedIn) {
            AccountSdk.openHome(this)
        } else {
            startActivity(Intent(this, AccountLoginActivity::class.java))
        }
        finish()
    }

    private fun showLoading() {
    }

    private fun hideLoading() {
    }
}

/*
 * Drives the login entry flow. login subscribes once to LoginStateNotifier and registers the
 * object once as a lifecycle callback, then shows the privacy dialog if PrivacyState asks for it
 * before starting AccountLoginActivity and finishing the caller. Agreeing runs the post-consent
 * initialisation and schedules storage cleanup on a pool thread. A notification routes to the main
 * page, and pausing the login screen hides the soft keyboard. Both guards live in the singleton,
 * so repeated logins add no duplicate observer or callback.
 */
package com.dorbevia.main.account

import account.AccountApplication
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.pelnemex.account.ui.activity.AccountLoginActivity
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.business.CommonBusinessApplication
import com.pelnemex.common.business.utils.AppStorageUtil
import com.pelnemex.plugin.asm.privacy.AsmPrivacyHookHelper
import dialog.PrivacyDialog
import fileutil.FileUtil
import privacy.PrivacyState
import router.Router
import styles.Styles
import java.io.File
import java.util.Observable
import java.util.Observer

object LoginHelper : Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily on the first login and kept in the singleton, so later logins reuse it
     * instead of adding a second observer.
     */
    private var loginObserver: Observer? = null
    private var lifecycleRegistered = false

    fun login(activity: AppCompatActivity) {

        if (loginObserver == null) {
            loginObserver = Observer { observable, any ->
                handleObservableUpdate(observable, any)
            }
            LoginStateNotifier.getInstance().addObserver(loginObserver)
        }

        if (!lifecycleRegistered) {
            activity.application.registerActivityLifecycleCallbacks(this)
            lifecycleRegistered = true
        }

        // Runs before the dialog, so onLoginStart happens even when the user refuses consent and
        // the login screen never opens.
        NavigationManager.getInstance().onLoginStart()

        showPrivacyPolicy(activity) {
            AccountLoginActivity.start(activity)
            // Finishing right after the start means Back from the login screen does not return to
            // the caller.
            activity.finish()
        }
    }

    private fun handleObservableUpdate(observable: Observable, o: Any?) {
        // The payload is not inspected; any notification from this notifier alone triggers
        // navigation and onLoginComplete.
        if (observable is LoginStateNotifier) {
            Router.navigate("/main/mainPage")
            NavigationManager.getInstance().onLoginComplete()
        }
    }

    private fun showPrivacyPolicy(activity: AppCompatActivity, onStartActivity: () -> Unit) {
        if (PrivacyState.shouldShow(activity.applicationContext)) {
            showPolicyDialog(activity, onStartActivity)
        } else {
            onStartActivity.invoke()
        }
    }

    private fun showPolicyDialog(activity: AppCompatActivity, onStartActivity: () -> Unit) {
        val dialog = PrivacyDialog(activity, Styles.dialogTheme)
        dialog.show()
        dialog.setListener(object : PrivacyDialog.Listener {
            override fun onAgreeClick(view: View) {
                // Consent is recorded and the post-agreement initialisation runs before the dialog
                // is dismissed, the background work is queued and the login screen starts.
                AsmPrivacyHookHelper.agreePrivacy()
                AccountApplication.init(activity.application)
                PrivacyState.onAgreed()
                CommonBusinessApplication.getInstance().initAfterAgreePrivacy()
                dialog.dismiss()
                startBackgroundSetup()
                onStartActivity.invoke()
            }

            override fun onRefuseClick(view: View) {
                me.goldze.mvvmhabit.base.a_2.e().a()
            }
        })
    }

    private fun startBackgroundSetup() {
        // Runs on a pool thread so deleting and copying files stays off the main thread.
        ThreadManager.getShortPool().execute {
            setupStorage()
        }
    }

    // Clears expired cache and log files and keeps a copy of the system permission list next to the logs.
    private fun setupStorage() {
        // Ages are in milliseconds. For the cache, 1 * 24 * 3600000 = 86,400,000, which is one
        // day. For the logs, 1.5 * 24 * 3600000 = 129,600,000, which is 36 hours; this is computed
        // as a Double, then truncated to Long.
        FileUtil.deleteExpired(AppStorageUtil.CACHE_DIR, (1 * 24 * 3600000).toLong())
        FileUtil.deleteExpired(AppStorageUtil.LOG_DIR, (1.5 * 24 * 3600000).toLong())
        // An existing copy in LOG_DIR is left alone, and a missing or unreadable source is skipped
        // without error.
        if (!File(AppStorageUtil.LOG_DIR, "platform.xml").exists()) {
            val source = File("system/etc/permissions/platform.xml")
            if (source.exists() && source.canRead()) {
                FileUtil.copyFile(source.absolutePath, AppStorageUtil.LOG_DIR)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        // Only the login screen gets this; pauses of other activities are ignored.
        if (activity is AccountLoginActivity) {
            hideKeyboard(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    private fun hideKeyboard(activity: Activity) {
        try {
            val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Falls back to the decor view's token when nothing has focus, so the keyboard can
            // still be hidden.
            val token = activity.currentFocus?.windowToken ?: activity.window.decorView.windowToken

            imm.hideSoftInputFromWindow(token, 0)
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so a failed hide never propagates out of
            // onActivityPaused.
            e.printStackTrace()
        }
    }
}

/*
 * Opens registration when a view is clicked, ignoring fast repeats. It forwards the host
 * activity's start_type and start_param extras, which are null when the view's context is not an
 * Activity.
 */
package com.pelnemex.account.ui.fragment

import android.view.View
import android.app.Activity
import app.login.ui.ClickDebouncer
import com.pelnemex.account.ui.activity.AccountRegisterActivity

internal object RegisterClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        // The register screen gets what the login screen was started with.
        val intent = (v.context as? Activity)?.intent
        AccountRegisterActivity.start(v.context, intent?.getStringExtra("start_type"), intent?.getStringExtra("start_param"))
    }
}

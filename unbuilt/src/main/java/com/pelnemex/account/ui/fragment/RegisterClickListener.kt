package com.pelnemex.account.ui.fragment

import android.view.View
import com.pelnemex.account.ui.activity.AccountRegisterActivity
import com.pelnemex.auth.util.AuthConfig
import com.pelnemex.auth.util.AuthCheckUtil

internal object RegisterClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        // Ignored while clicks are blocked, so repeated taps do not open the register screen more
        // than once.
        if (AuthCheckUtil.isClickBlocked()) {
            return
        }
        AuthConfig.instance.apply {
            AccountRegisterActivity.start(v.context, getStartType(), getStartParam())
        }
    }
}

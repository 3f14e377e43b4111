/*
 * Singleton paired with the other-login button in buildUiConfig; each click opens
 * AccountLoginActivity and ignores the clicked view.
 */
package app.login.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.pelnemex.account.ui.activity.AccountLoginActivity
import com.pelnemex.common.UiUtil
import d.g.a.f.h

/**
 * 点击“其他方式登录”时打开账号登录页。
 */
object LoginClickHandler : h {
    override fun a(context: Context, clickType: View) {
        val intent = Intent(context, AccountLoginActivity::class.java)
        UiUtil.startActivity(context, intent)
    }
}

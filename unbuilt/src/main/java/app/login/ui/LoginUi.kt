/*
 * Builds the configuration object used by QuickCheckLogin from app resources. Two helpers choose
 * the Drawable and color lookups that suit the running API level. buildUiConfig uses them to
 * create a button that spans the screen width and a close icon. It then passes the background, app
 * icon, colors, sizes and the agreement labels and policy URLs into calls on a builder, and
 * returns what J1() produces.
 */
package app.login.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.account.AccountApplication
import app.account.BackgroundIds
import app.account.ColorIds
import app.account.DrawableIds
import app.account.register.PolicyLinks
import com.pelnemex.common.UiUtil

private fun loadDrawable(context: Context, res: Int): Drawable {
    // getDrawable with a Theme argument exists from Lollipop on; older devices fall back to the
    // one-argument form, and a null theme applies no theme.
    return if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
        context.resources.getDrawable(res, null)
    } else {
        context.resources.getDrawable(res)
    }
}

private fun resolveColor(context: Context, id: Int): Int {
    // getColor with a Theme argument arrives in API 23; below that only the one-argument form
    // exists.
    return if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
        context.resources.getColor(id, null)
    } else {
        context.resources.getColor(id)
    }
}

/**
 * QuickCheck UI 配置统一管理。
 */
fun buildUiConfig(appIconRes: Int = 0): d.g.a.g.b_2 {
    val context = AccountApplication.getContext()
    val bgId = BackgroundIds.background
    val bgDrawable = loadDrawable(context, bgId)

    // An appIconRes of 0, which is the default, means the application's own icon from
    // ApplicationInfo is used.
    val appIcon = if (appIconRes == 0) {
        val appIconId = context.applicationInfo.icon
        loadDrawable(context, appIconId)
    } else {
        loadDrawable(context, appIconRes)
    }

    val loginTitle = "其他方式登录"

    // btnWidth and btnHeight size the TextView's layout params directly and reach the builder only
    // after UiUtil.pxToDp, so one pair of values sets both.
    val btnWidth = UiUtil.getScreenWidth() - UiUtil.dp(32)
    val btnHeight = UiUtil.dp(48)

    val otherLoginBtn = TextView(context).apply {
        setBackgroundResource(BackgroundIds.buttonBackground)
        text = loginTitle
        gravity = Gravity.CENTER
        setTextColor(resolveColor(context, ColorIds.textColor))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        val params = RelativeLayout.LayoutParams(btnWidth, btnHeight)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.setMargins(0, UiUtil.dp(415), 0, 0)
        layoutParams = params
    }

    val closeIcon = ImageView(context).apply {
        setImageResource(DrawableIds.closeIcon)
        scaleType = ImageView.ScaleType.CENTER

        val params = RelativeLayout.LayoutParams(UiUtil.dpOf(44), UiUtil.dpOf(44))
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams = params
    }

    return d.g.a.g.b_2.b_3().apply {
        N1(true)
        I1(closeIcon, true, false, null)
        W1(appIcon)
        Y1(100)
        V1(100)
        X1(84)
        Z1(278)
        c2(24)
        a2(true)
        b2(resolveColor(context, ColorIds.accentColor))
        i2(true)
        R1(343)
        T1(16)
        U1(UiUtil.pxToDp(btnWidth))
        S1(resolveColor(context, ColorIds.secondaryColor))
        P1(UiUtil.pxToDp(btnHeight))
        Q1(bgDrawable)
        // otherLoginBtn is the only custom view given LoginClickHandler; closeIcon is passed with
        // null instead.
        I1(otherLoginBtn, false, false, LoginClickHandler)
        O1(true)
        f2(40)
        e2(56)
        d2(true)
        h2(14)
        K1(resolveColor(context, ColorIds.primaryColor), resolveColor(context, ColorIds.textColor))
        L1("服务协议", PolicyLinks.getTermsUrl())
        M1("隐私政策", PolicyLinks.getPrivacyUrl())
        g2("我已阅读并同意", "、", "和", "", "")
    }.J1()
}

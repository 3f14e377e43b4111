/*
 * Builds the ShanYanUIConfig for the one-key authorization page from a back ImageView, an
 * other-method TextView, the logo, the login button drawable and sizes, check drawables and two
 * agreement links. Vertical offsets are computed from the screen height in dp. The privacy block
 * is placed first, and the login button is pushed below the estimated height of the privacy text.
 * A single Toast holding PrivacyToastView is handed to the builder and cancelled by both
 * custom-view click listeners. getOperatorText rebuilds the privacy sentence so that its wrapped
 * line count can be measured.
 */
package com.pelnemex.onekeyjni.onekeysdk

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextPaint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.pelnemex.account.ui.activity.AccountLoginActivity
import com.pelnemex.account.ui.fragment.AgreementUrls
import com.pelnemex.account.ui.widget.PrivacyToastView
import com.pelnemex.common.dp2px
import com.pelnemex.common.getScreenWidth
import com.pelnemex.common.px2dp
import com.pelnemex.common.safeStartActivity
import com.pelnemex.common.util.DisplayUtil

import account.AccountApplication
import account.R

import listener.UiClickListener

import quicklogin.ShanYanManager

import tracker.LoginTracker

import t2.ShanYanUIConfig

import util.ScreenUtils

/**
 * With icon 0, the default, the logo is the application's own icon; any other value is read as a
 * drawable resource id.
 */
fun getDefaultUIConfig(icon: Int = 0): ShanYanUIConfig {
    val context = AccountApplication.getContext()
    // Most offsets below are written as N minus screenHeightDp. For example, on a 780 dp screen,
    // 128 - 780 = -652 and 337 - 780 = -443.
    val screenHeightDp = px2dp(ScreenUtils.getHeight(context))
    val btnLoginDrawable = context.getDrawable2(R.drawable.bg_btn_one_key_login_white)
    val logoDrawable = if (icon == 0) context.getDrawable2(context.applicationInfo.icon)
    else context.getDrawable2(icon)
    // 授权页正文区域免密按钮宽度
    val loginBtnWidth = getScreenWidth() - dp2px(44)
    val loginBtnHeight = dp2px(48)

    //隐私协议toast
    val dialog = Toast(context)
    dialog.view = PrivacyToastView(context)
    // The y offset is 310 - screenHeightDp dp, so on a screen taller than 310 dp it goes negative
    // and lifts the toast relative to the screen height.
    dialog.setGravity(Gravity.TOP or Gravity.LEFT, dp2px(15), dp2px(310 - screenHeightDp))
    dialog.duration = Toast.LENGTH_LONG

    //返回按钮
    val imageView = ImageView(context)
    imageView.setImageResource(R.drawable.ic_back)
    imageView.setPadding(dp2px(16), dp2px(16), dp2px(16), dp2px(16))
    imageView.scaleType = ImageView.ScaleType.FIT_XY
    val imgBackLp =
        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    // The button is pinned to the parent's right edge with a 6 dp right margin, and the 16 dp
    // padding on every side enlarges the view around the icon.
    imgBackLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
    imgBackLp.setMargins(0, 0, dp2px(6), 0)
    imageView.layoutParams = imgBackLp

    //计算隐私条款高度
    val textPaint = TextPaint().apply {
        this.textSize = dp2px(12f)
    }
    // The text is measured at 12 dp so that the wrap estimate matches the size of the privacy
    // text.
    val textLength = textPaint.measureText(getOperatorText(context))
    val fontMetrics = textPaint.fontMetrics
    val singleLineHeight = fontMetrics.bottom - fontMetrics.top + fontMetrics.leading
    // Dividing the text width by the usable width, which is the device width minus 72 dp, gives a
    // fractional line count. For example, 900 px of text over 600 px gives 1.5.
    val maxLines = textLength / (DisplayUtil.getMobileWidth(context) - dp2px(72))
    // Truncating and adding one counts a partial last line, so 1.5 becomes 2 lines. An exact 1.0
    // also becomes 2, which leaves one spare line.
    val realHeight = (maxLines.toInt() + 1) * singleLineHeight
    // Same 337 - screenHeightDp offset scheme as the toast, so the privacy text and toast move
    // together.
    val privacyTopMargin = 337 - screenHeightDp

    //登录按钮设置
    val loginBtnMarginTop = privacyTopMargin + px2dp(realHeight) + 26 + 10

    //另一种登录方式按钮设置
    val otherLoginButton = TextView(context)
    otherLoginButton.text = context.getString(R.string.account_btn_other_login_method)
    otherLoginButton.gravity = Gravity.CENTER
    otherLoginButton.setTextColor(context.getColor2(R.color.account_colorPrimary))
    otherLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
    val loginBtnLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    loginBtnLp.addRule(RelativeLayout.CENTER_HORIZONTAL)
    // The link's top is the button top plus 25 dp plus the button height, so it sits 25 dp below
    // the button's bottom edge.
    loginBtnLp.setMargins(0, dp2px(loginBtnMarginTop)+dp2px(25)+loginBtnHeight, 0, 0)
    otherLoginButton.layoutParams = loginBtnLp

    // 授权页界面配置
    return ShanYanUIConfig.Builder()
        .O1(true)
        .J1(imageView, true, false, object : UiClickListener {
            // Besides tracking the back tap, the listener cancels the shared LENGTH_LONG toast so
            // that it does not stay visible after the page is left.
            override fun onClick(context: Context?, view: View?) {
                LoginTracker.getInstance().track(true, false)
                dialog.cancel()
            }
        })
        .b2(logoDrawable)
        .d2(100)
        .a2(100)
        .c2(128 - screenHeightDp)
        .e2(252 - screenHeightDp)
        .h2(24)
        .f2(true)
        .g2(context.getColor2(R.color.account_number_text))
        .s2(true)
        .p2(false)
        .V1(loginBtnMarginTop)
        .Y1(Gravity.CENTER)
        .W1(context.getString(R.string.account_btn_one_key_login))
        .Z1(px2dp(loginBtnWidth))
        .X1(context.getColor2(R.color.account_white))
        .T1(px2dp(loginBtnHeight))
        .U1(btnLoginDrawable)
        .J1(otherLoginButton, false, false, object : UiClickListener {
            // This override declares context non-null because it is the receiver of
            // safeStartActivity. The toast is cancelled before AccountLoginActivity is opened.
            override fun onClick(context: Context, view: View?) {
                dialog.cancel()
                context.safeStartActivity(Intent(context, AccountLoginActivity::class.java))
            }
        })
        .P1(false)
        .Q1(6, 6, 1, 6)
        .R1(16, 16)
        .u2(0, 6)
        .m2(22)
        .n2(privacyTopMargin)
        .l2(true)
        .i2(true)
        .r2(12)
        .t2(context.getDrawable2(R.drawable.account_ic_checked))
        .S1(context.getDrawable2(R.drawable.account_ic_unchecked))
        .j2(dialog)
        .L1(context.getColor2(R.color.account_agree_service), context.getColor2(R.color.account_privacy_link))
        .M1("服务协议", AgreementUrls.getServiceUrl())
        .N1("隐私政策", AgreementUrls.getPrivacyUrl())
        .o2(true)
        .k2(false)
        .q2(context.getString(R.string.account_text_read6), "、", "和", "", "")
        .build()
}

/**
 * For CMCC, CUCC or CTCC, the operator's own agreement name is appended. Any other or unknown type
 * leaves the text ending in "和".
 */
private fun getOperatorText(context: Context) : String{
    var operatorStr = context.getString(R.string.account_text_read6)+"服务协议、隐私政策和"
    when (ShanYanManager.getInstance().getOperatorType(context)) {
        "CMCC" -> operatorStr += "中国移动认证服务协议"
        "CUCC" -> operatorStr += "中国联通认证服务协议"
        "CTCC" -> operatorStr += "天翼服务及隐私协议"
    }
    return operatorStr
}
/**
 * The null theme means that no theme attributes are resolved while the drawable is loaded.
 */
private fun Context.getDrawable2(id: Int): Drawable {
    return resources.getDrawable(id, null)
}

private fun Context.getColor2(id: Int): Int {
    // From API 23 onward, the overload that takes a theme is used with null; older versions fall
    // back to the one-argument call.
    return if (23 <= Build.VERSION.SDK_INT) {
        resources.getColor(id, null)
    } else {
        resources.getColor(id)
    }
}

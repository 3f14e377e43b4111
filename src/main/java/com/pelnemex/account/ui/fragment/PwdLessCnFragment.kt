/*
 * Drives a phone-number login form: the user requests a one-time captcha, types it and signs in,
 * with optional third-party sign-in buttons and a link to the password form. onCreateView inflates
 * the binding, then runs initViewModel before initView, so both view models exist before any
 * listener or text watcher reads them. Captcha requests go through captchaViewModel and logins
 * through viewModel. Each reports Loading and Error states that open or close the host activity's
 * loading dialog and send errors to handleResultState. Country-code changes arrive through the
 * CountryCodeObservable singleton, registered in onCreate and removed in onDestroy.
 */
package com.pelnemex.account.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.account.databinding.LayoutAccountLoginLessPwdCnBinding
import com.pelnemex.account.ui.activity.AccountCountryAreaActivity
import com.pelnemex.account.ui.activity.AccountLoginActivity
import app.login.ui.ClickDebouncer
import app.login.ui.WeChatInstallChecker
import com.pelnemex.common.FileOpenUtil
import com.pelnemex.common.MainHandlerHolder
import com.pelnemex.common.StringMatchUtil
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.network.NetworkUtil
import com.pelnemex.common.toast.ToastUtil
import com.pelnemex.mvvmframework.BaseFragment
import java.util.Observable
import java.util.Observer
import account.sdk.core.AppConfig
import analytics.EventReporter
import analytics.EventTracker
import app.account.register.PolicyLinks
import app.login.DingTalkLogin
import app.login.WeChatLogin
import app.login2.QqLoginManager
import app.ui.nav.ActivityNavigator
import app.ui.nav.CountryCodeHelper
import com.pelnemex.account.bean.State
import account.sdk.events.CountryCodeObservable
import res.StringRes
import util.BindErrorHandler
import util.HideViewRunnable
import util.applyTitleStyle
import util.bindClearIcon
import util.observeInputs
import util.onImeAction
import viewmodel.CaptchaViewModel
import viewmodel.LoginParams
import viewmodel.LoginViewModel

class PwdLessCnFragment : BaseFragment() {

    /**
     * Assigned in initViewModel. Its countdown LiveData is read by the phone watcher and
     * countryCodeObserver to decide whether they may touch the get-captcha button.
     */
    private lateinit var captchaViewModel: CaptchaViewModel
    private lateinit var viewModel: LoginViewModel
    private lateinit var viewBinding: LayoutAccountLoginLessPwdCnBinding
    /**
     * Scoped to the host activity, so the account and type set there are read here in initView.
     */
    private val loginParams by activityViewModels<LoginParams>()

    /**
     * Arguments that are not a String are ignored. The get-captcha button is recomputed only while
     * no countdown runs, so it stays disabled during a countdown.
     */
    private val countryCodeObserver = object : Observer {
        override fun update(o: Observable, arg: Any?) {
            (arg as? String)?.let {
                viewBinding.tvCountryCode.text = it
                // A null countdown counts as -1, which means idle. For example, null becomes -1
                // and the button follows isPhoneNumber; 42 leaves it as the countdown observer set
                // it.
                val time = captchaViewModel.countdown.value ?: -1
                if (time < 0) {
                    viewBinding.tvGet.isEnabled =
                        StringMatchUtil.isPhoneNumber(viewBinding.etPhone.text.toString())
                }
            }
        }
    }

    // 国际区号监听
    private val countryCodeClickListener = View.OnClickListener {
        // Passes the currently shown code under "default_key". No result is awaited here, and the
        // displayed code is changed only by countryCodeObserver.
        val intent = Intent(activity, AccountCountryAreaActivity::class.java).apply {
            putExtra("default_key", viewBinding.tvCountryCode.text)
        }
        ActivityNavigator.startActivityWithTransition(activity, intent)
    }

    // 用户协议选择监听
    private val checkBoxClickListener = View.OnClickListener {
        with(viewBinding) {
            // Ticking with both fields filled enables login. Unticking does not disable it;
            // attemptLogin's isPolicyChecked call stops the request in that case.
            ivCheckBox.isSelected = !ivCheckBox.isSelected
            if (!TextUtils.isEmpty(etCaptcha.text.toString())) {
                if (!TextUtils.isEmpty(etPhone.text.toString())) {
                    tvLogin.isEnabled = true
                }
            }
        }
    }

    // 获取验证码监听
    private val getCaptchaClickListener = View.OnClickListener {
        // Strips the plus sign, so "+86" is sent as the number 86. attemptLogin instead passes the
        // raw text.
        val countryCode = viewBinding.tvCountryCode.text.toString().replace("+", "").toInt()
        val phone = viewBinding.etPhone.text.toString()
        // Only a non-empty number that passes isPhoneNumber reaches sendCaptcha. The countdown is
        // started later, in the captchaSent observer, not here.
        if (TextUtils.isEmpty(phone)) {
            // 手机号不存在
            ToastUtil.show(context, StringRes.phoneEmpty)
            return@OnClickListener
        } else if (!StringMatchUtil.isPhoneNumber(phone)) {
            // 手机号不合法
            ToastUtil.show(context, StringRes.phoneInvalid)
            return@OnClickListener
        } else {
            captchaViewModel.sendCaptcha(phone, countryCode)
            EventTracker.trackCaptcha("phone")
        }
    }

    private val loginClickListener = View.OnClickListener {
        EventTracker.trackClick(TAG, "phone")
        // The tap itself only records a click, and attemptLogin does every check.
        attemptLogin()
    }

    private val dingtalkClickListener = View.OnClickListener {
        // The isFastClick check runs before the agreement check, so an intercepted tap shows
        // no agreement hint.
        if (ClickDebouncer.isFastClick()) return@OnClickListener
        if (!isPolicyChecked()) {
            return@OnClickListener
        }
        // Only starts the flow; nothing in this class handles its result.
        DingTalkLogin.loginWithDingTalk(requireActivity())
        EventTracker.trackThirdLogin(TAG, "Ding")
    }

    private val wechatClickListener = View.OnClickListener {
        if (ClickDebouncer.isFastClick()) return@OnClickListener
        if (!isPolicyChecked()) {
            return@OnClickListener
        }

        WeChatLogin.loginWithWeChat(requireActivity())
        EventTracker.trackThirdLogin(TAG, "weixin")
    }

    // 判断协议有没有勾选
    private fun isPolicyChecked(): Boolean {
        // An unchecked agreement shows ptvToast, and HideViewRunnable hides it again 2000 ms
        // later on the main thread.
        if (!viewBinding.ivCheckBox.isSelected) {
            // Besides the delayed hide, on API 23 and above this also closes the soft keyboard of
            // the host window.
            viewBinding.ptvToast.visibility = View.VISIBLE
            MainHandlerHolder.getMainHandler().postDelayed(
                HideViewRunnable(
                    viewBinding.ptvToast
                ), 2000
            )

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity?.let {
                    val imm =
                        it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(it.window.decorView.windowToken, 0)
                }
            }
            return false
        }
        return true
    }

    /**
     * 结果处理
     */
    private fun handleResultState(error: State.Error, isLogin: Boolean) {
        // Returns early when the activity is gone or closing, which also skips logError.
        val act = activity ?: return
        if (act.isFinishing || act.isDestroyed) {
            return
        }
        // For HTTP 200 the toast is chosen from error.status, while 401, 403, 400 and other codes
        // show generic server or parameter messages.
        when (error.httpResponseCode) {
            200 -> {
                showErrorToast(error.status, isLogin)
            }
            403 -> {
                Logger.error("注册 授权失败或者认证失败 反馈给后台询问理由！")
                ToastUtil.show(act, StringRes.serverError)
            }
            401 -> {
                Logger.error("注册 授权失败或者认证失败 反馈给后台询问理由！")
                ToastUtil.show(act, StringRes.serverError)
            }
            400 -> {
                // When BindErrorHandler reports the error handled, the method returns before
                // logError, so these 400s are not tracked.
                if (BindErrorHandler.handle(error, act)) {
                    return
                }
                Logger.error("注册请求的参数错误，和后台对接不上，请检查！")
                ToastUtil.show(act, StringRes.requestParamError)
            }
            else -> {
                Logger.error("注册 后台挂了？恭喜你了。")
                ToastUtil.show(act, StringRes.serverError)
            }
        }
        // Reached by every path except an early return, with isLogin choosing the tracking event.
        logError(isLogin, error.errorMessage, error.status)
    }

    // 按错误码 toast 提示
    private fun showErrorToast(errorCode: Int, isLogin: Boolean) {
        // For example, -305 shows its toast and also records a captcha-limit event. An unlisted
        // code shows serverError for a captcha request (isLogin false) and loginFailed for a
        // login.
        when (errorCode) {
            -200 -> ToastUtil.show(context, StringRes.error200)
            -202 -> ToastUtil.show(context, StringRes.error202)
            -227 -> ToastUtil.show(activity, StringRes.error227)
            -303 -> ToastUtil.show(context, StringRes.captchaInvalid)
            -304 -> ToastUtil.show(activity, StringRes.error304)
            -305 -> {
                ToastUtil.show(context, StringRes.error305)
                EventTracker.trackCaptchaLimit("phone")
            }
            -307 -> ToastUtil.show(activity, StringRes.error307)
            else -> if (!isLogin) {
                ToastUtil.show(activity, StringRes.serverError)
            } else {
                ToastUtil.show(activity, StringRes.loginFailed)
            }
        }
    }

    private fun initView() {
        viewBinding.run {
            tvTitle.applyTitleStyle()
            // Hides the SMS-login and reset entries and shows the password link. A tap on it does
            // nothing unless the host is AccountLoginActivity.
            includeAccountResetPassword.tvMsgLogin.visibility = View.GONE
            // 开启密码登录功能
            includeAccountResetPassword.tvPsdLogin.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    (activity as? AccountLoginActivity)?.fragmentSwitcher?.showPasswordFragment()
                }
            }
            includeAccountResetPassword.tvResetPsd.visibility = View.GONE
            // Hides the whole third-party row when disabled. Below, each icon is further gated by
            // its own config flag and an installed-package check.
            includeAccountAuth.root.visibility =
                if (AppConfig.getInstance().isThirdPartyEnabled) View.VISIBLE else View.GONE
            ivClearPhoneIcon.bindClearIcon(etPhone)
            tvLogin.isEnabled = false
            llCountryCode.setOnClickListener(countryCodeClickListener)
            ivCheckBox.setOnClickListener(checkBoxClickListener)
            // Both buttons start disabled. The phone watcher enables get-captcha, and
            // observeInputs drives login.
            tvGet.isEnabled = false
            tvGet.setOnClickListener(getCaptchaClickListener)
            tvLogin.setOnClickListener(loginClickListener)
            includeAccountAuth.ivDingtalk.setOnClickListener(dingtalkClickListener)
            includeAccountAuth.ivWechat.setOnClickListener(wechatClickListener)
            // Uses the same order as the other third-party buttons: debounce, agreement check,
            // then start. Nothing happens if the fragment is detached.
            includeAccountAuth.ivQq.setOnClickListener {
                if (ClickDebouncer.isFastClick()) return@setOnClickListener
                if (!isPolicyChecked()) {
                    return@setOnClickListener
                }
                activity?.let { act ->
                    QqLoginManager.start(act)
                    EventTracker.trackThirdLogin(TAG, "qq")
                }
            }
            //是否开启微信环境
            includeAccountAuth.ivWechat.visibility = if (AppConfig.getInstance().isWeChatLoginEnabled && WeChatInstallChecker.isWeChatInstalled(activity)) View.VISIBLE else View.GONE
            //是否开启钉钉环境
            includeAccountAuth.ivDingtalk.visibility = if (AppConfig.getInstance().isChinaLoginEnabled && FileOpenUtil.isPackageInstalled(activity, "com.alibaba.android.rimet")) View.VISIBLE else View.GONE
            //是否开启QQ环境
            includeAccountAuth.ivQq.visibility = if (AppConfig.getInstance().isChinaLoginEnabled && FileOpenUtil.isPackageInstalled(activity, "com.tencent.mobileqq")) View.VISIBLE else View.GONE
            // Resets typeface and uses HideReturnsTransformationMethod so both fields show their
            // text plainly.
            etPhone.typeface = Typeface.DEFAULT
            etPhone.transformationMethod = HideReturnsTransformationMethod.getInstance()
            etCaptcha.typeface = Typeface.DEFAULT
            etCaptcha.transformationMethod = HideReturnsTransformationMethod.getInstance()
            etPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                override fun afterTextChanged(editable: Editable) {
                    val phone = editable.toString()
                    // Uses the same idle test as countryCodeObserver, so typing never re-enables
                    // the button during a countdown.
                    val time = captchaViewModel.countdown.value ?: -1
                    if (time < 0) {
                        tvGet.isEnabled = StringMatchUtil.isPhoneNumber(phone)
                    }
                }
            })
            // The Boolean passed to the callback directly sets whether login is enabled.
            etCaptcha.observeInputs(etPhone) {
                tvLogin.isEnabled = it
            }

            // Initial value only; later changes come through countryCodeObserver.
            tvCountryCode.text = CountryCodeHelper.getCountryCode()
            PolicyLinks.applyPolicyLinks(requireActivity(), tvPolicy)
            // The keyboard action on the phone field moves focus to the captcha field. On the
            // captcha field it presses login, which runs the full attemptLogin checks.
            etPhone.onImeAction {
                showKeyboard(etCaptcha, etCaptcha.context)
            }
            etCaptcha.onImeAction {
                tvLogin.performClick()
            }
            // The watcher is already attached, so a valid prefilled account enables get-captcha
            // while the countdown is idle.
            etPhone.setText(loginParams.account)
            // A preset type starts that third-party login as soon as the first form's view is
            // built (it is taken then). Values other than "qq", "weixin" and "dingtalk" do nothing.
            loginParams.takeType()?.let {
                //自动登录快速授权登录
                when (it) {
                    "qq" -> {
                        // This inner it is the activity and shadows the type string.
                        activity?.let {
                            QqLoginManager.start(it)
                            EventTracker.trackThirdLogin(TAG, "qq")
                        }
                    }
                    "weixin" -> {
                        WeChatLogin.loginWithWeChat(requireActivity())
                        EventTracker.trackThirdLogin(TAG, "weixin")
                    }
                    "dingtalk" -> {
                        DingTalkLogin.loginWithDingTalk(requireActivity())
                        EventTracker.trackThirdLogin(TAG, "dingtalk")
                    }
                }
            }
        }
    }

    private fun initViewModel() {
        // Scoped to this fragment. All observers below use viewLifecycleOwner, so they stop when
        // the view is destroyed.
        viewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        viewModel.loginResponse.observe(
            viewLifecycleOwner
        ) { response ->
            activity?.run {
                if (!isDestroyed && !isFinishing) {
                    // Reports the response only while the activity is alive and not finishing.
                    EventReporter.report(this, TAG, "phone", response)
                }
            }
        }
        // Loading opens the dialog. Error closes it and treats the error as a login error (isLogin
        // true). Any other state only closes the dialog here.
        viewModel.loginState.observe(viewLifecycleOwner) { it: State ->
            val activity = activity as? AccountLoginActivity
            when (it) {
                is State.Loading -> activity?.showLoadingDialog("", false)
                is State.Error -> {
                    activity?.hideLoadingDialog()
                    handleResultState(it, true)
                }
                else -> activity?.hideLoadingDialog()
            }
        }
        // The factory receives "login". Captcha errors go to handleResultState with isLogin false.
        captchaViewModel = ViewModelProvider(this, CaptchaViewModel.Factory("login"))[CaptchaViewModel::class.java]
        // On a successful send, shows a toast, starts the countdown and moves focus to the captcha
        // field with the keyboard.
        captchaViewModel.captchaSent.observe(viewLifecycleOwner) { _ ->
            ToastUtil.show(activity, StringRes.captchaSent)
            captchaViewModel.startCountdown()
            showKeyboard(
                viewBinding.etCaptcha,
                viewBinding.etCaptcha.context
            )
        }
        captchaViewModel.countdown.observe(viewLifecycleOwner) { time ->
            viewBinding.run {
                // Negative means idle. For example, 42 gives a disabled button reading "42s", and
                // -1 re-enables it with the normal label, whatever the phone field holds.
                tvGet.setEnabled(time < 0)
                tvGet.text = if (time < 0) (getString(StringRes.getCaptcha)) else "${time}s"

            }
        }
        captchaViewModel.captchaState.observe(viewLifecycleOwner) { loginState ->
            val activity: AccountLoginActivity? = activity as? AccountLoginActivity
            when (loginState) {
                is State.Loading ->
                    activity?.showLoadingDialog("", false)
                is State.Error -> {
                    activity?.hideLoadingDialog()
                    handleResultState(loginState, false)
                }
                else -> activity?.hideLoadingDialog()
            }
        }
    }

    /**
     * Login errors are tracked with their status code, and captcha errors with the server message.
     */
    private fun logError(isLogin: Boolean, message: String, code: Int) {
        if (isLogin) {
            EventTracker.trackError(TAG, "phone", "api error", code.toString())
        } else {
            EventTracker.trackCaptchaFailure(message) //获取验证码接口
        }
    }

    private fun attemptLogin() {
        with(viewBinding) {
            // The country code is passed as displayed, for example "+86", unlike the numeric value
            // the get-captcha listener sends.
            val country = tvCountryCode.text.toString()
            val phone = etPhone.text.toString()
            val captcha = etCaptcha.text.toString()
            // The agreement is checked first, so without the tick no field toasts appear.
            if (!isPolicyChecked()) {
                return
            }
            if (TextUtils.isEmpty(phone)) {
                // 手机号不存在
                ToastUtil.show(context, StringRes.phoneEmpty)
                return
            } else if (!StringMatchUtil.isPhoneNumber(phone)) {
                // 手机号不合法
                ToastUtil.show(context, StringRes.phoneInvalid)
                return
            } else if (TextUtils.isEmpty(captcha)) {
                // 验证码不能为空
                ToastUtil.show(context, StringRes.captchaEmpty)
                return
            } else if (!StringMatchUtil.isInteger(captcha)) {
                // 验证码不合法
                ToastUtil.show(context, StringRes.captchaInvalid)
                return
            }

            // Checked last, after all local validation. A failure is tracked as a net error and
            // sends no request.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.show(activity, StringRes.networkUnavailable)
                EventTracker.trackError(TAG, "phone", "net error", "10001")
                return
            }

            viewModel.login(country, phone, captcha)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays registered for the fragment's whole lifetime, which is wider than the view
        // lifecycle the LiveData observers use.
        CountryCodeObservable.getInstance().addObserver(countryCodeObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent. initViewModel must run before initView, because initView's
        // watchers read captchaViewModel.
        viewBinding = LayoutAccountLoginLessPwdCnBinding.inflate(inflater)
        initViewModel()
        initView()
        return viewBinding.root
    }

    override fun onDestroy() {
        // Removed so the singleton stops calling into this fragment after it is destroyed.
        CountryCodeObservable.getInstance().deleteObserver(countryCodeObserver)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "PwdLessCnFragment"

        @JvmStatic
        fun newInstance(): Fragment {
            return PwdLessCnFragment()
        }
    }

    override fun initData() {

    }
}

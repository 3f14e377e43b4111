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
import com.pelnemex.auth.util.AuthAppUtil
import com.pelnemex.auth.util.AuthCheckUtil
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.StringUtil
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.mvvmframework.BaseFragment
import java.util.Observable
import java.util.Observer
import model.LoginResource
import core.AccountApplication
import core.StringRes
import oauth.DingTalkLogin
import oauth.WechatLogin
import qqlogin.QqLoginManager
import state.UserStateObservable
import helper.ActivityNavigator
import helper.CountryCodeHelper
import helper.EventTracker
import helper.LoginResponseHandler
import util.BindErrorHandler
import util.CaptchaValidator
import util.HideToastRunnable
import util.applyTitleStyle
import util.bindClearIcon
import util.bindEnterKey
import util.bindLoginEnabled
import viewmodel.CaptchaViewModel
import viewmodel.LoginParams
import viewmodel.LoginViewModel

class PwdLessCnFragment : BaseFragment() {

    private lateinit var captchaViewModel: CaptchaViewModel
    private lateinit var viewModel: LoginViewModel
    private lateinit var viewBinding: LayoutAccountLoginLessPwdCnBinding
    /**
     * These params are scoped to the activity, so a phone number and type passed in by the host
     * are shared with this fragment.
     */
    private val viewModelDelegate by activityViewModels<LoginParams>()
    private val loginViewModel get() = viewModelDelegate

    private val countryCodeObserver = object : Observer {
        override fun update(o: Observable, arg: Any?) {
            val data = arg as? CountryCodeHelper.CountryModel
            data?.let {
                viewBinding.tvCountryCode.text = it.countryCode
                // A null countdown counts as -1, meaning no countdown is running. Only then does a
                // new country code re-check the phone; during a countdown the countdown observer
                // owns tvGet's enabled state.
                val time = captchaViewModel.countdown.value ?: -1
                if (time < 0) {
                    viewBinding.tvGet.isEnabled =
                        CaptchaValidator.isValidPhone(viewBinding.etPhone.text.toString())
                }
            }
        }
    }

    // 国际区号监听
    private val countryCodeClickListener = View.OnClickListener {
        val intent = Intent(activity, AccountCountryAreaActivity::class.java).apply {
            putExtra("default_key", viewBinding.tvCountryCode.text)
        }
        ActivityNavigator.startActivity(activity, intent)
    }

    // 用户协议选择监听
    private val checkBoxClickListener = View.OnClickListener {
        with(viewBinding) {
            ivCheckBox.isSelected = !ivCheckBox.isSelected
            // Ticking the box can enable login when both fields have text, but unticking never
            // disables it here.
            if (!TextUtils.isEmpty(etCaptcha.text.toString())) {
                if (!TextUtils.isEmpty(etPhone.text.toString())) {
                    tvLogin.isEnabled = true
                }
            }
        }
    }

    // 获取验证码监听
    private val getCaptchaClickListener = View.OnClickListener {
        // The "+" prefix is stripped before parsing, e.g. "+86" becomes 86.
        val countryCode = viewBinding.tvCountryCode.text.toString().replace("+", "").toInt()
        val phone = viewBinding.etPhone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            // 手机号不存在
            ToastUtil.showSafe(context, StringRes.phoneEmpty)
            return@OnClickListener
        } else if (!StringUtil.isPhone(phone)) {
            // 手机号不合法
            ToastUtil.showSafe(context, StringRes.phoneInvalid)
            return@OnClickListener
        } else {
            captchaViewModel.sendCaptcha(phone, countryCode)
            EventTracker.trackClick("phone")
        }
    }

    private val loginClickListener = View.OnClickListener {
        EventTracker.trackEvent(TAG, "phone")
        attemptLogin()
    }

    private val dingtalkClickListener = View.OnClickListener {
        // The shouldIntercept check runs before the agreement check, so an intercepted tap shows
        // no agreement hint.
        if (AuthCheckUtil.shouldIntercept(it.context, true)) return@OnClickListener
        if (!isPolicyChecked()) {
            return@OnClickListener
        }
        DingTalkLogin.login(activity)
        EventTracker.trackAction(TAG, "Ding")
    }

    private val wechatClickListener = View.OnClickListener {
        if (AuthCheckUtil.shouldIntercept(it.context, true)) return@OnClickListener
        if (!isPolicyChecked()) {
            return@OnClickListener
        }

        WechatLogin.login(activity)
        EventTracker.trackAction(TAG, "weixin")
    }

    // 判断协议有没有勾选
    private fun isPolicyChecked(): Boolean {
        // An unchecked agreement shows ptvToast, and HideToastRunnable hides it again 2000 ms
        // later on the main thread.
        if (!viewBinding.ivCheckBox.isSelected) {
            viewBinding.ptvToast.visibility = View.VISIBLE
            HandlerUtil.getMainHandler().postDelayed(
                HideToastRunnable(
                    viewBinding.ptvToast
                ), 2000
            )

            // The keyboard is hidden only on API 23 and above.
            if (Build.VERSION.SDK_INT >= 23) {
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
    private fun handleResultState(error: LoginResource.Error, isLogin: Boolean) {
        // Skips toasts when the host activity is gone or closing.
        val act = activity ?: return
        if (act.isFinishing || act.isDestroyed) {
            return
        }
        val state = error.status
        // Status 200 here still carries a business error, so it is routed by errorCode. Other
        // statuses are routed by HTTP meaning alone.
        when (state) {
            200 -> {
                showErrorToast(error.errorCode, isLogin)
            }
            403 -> {
                Logger.e("注册 授权失败或者认证失败 反馈给后台询问理由！")
                ToastUtil.show(act, StringRes.serverError)
            }
            401 -> {
                Logger.e("注册 授权失败或者认证失败 反馈给后台询问理由！")
                ToastUtil.show(act, StringRes.serverError)
            }
            400 -> {
                // When BindErrorHandler reports the error as handled, this returns early, so
                // neither the generic toast nor logError runs.
                if (BindErrorHandler.handle(error, act)) {
                    return
                }
                Logger.e("注册请求的参数错误，和后台对接不上，请检查！")
                ToastUtil.show(act, StringRes.requestParamError)
            }
            else -> {
                Logger.e("注册 后台挂了？恭喜你了。")
                ToastUtil.show(act, StringRes.serverError)
            }
        }
        // Runs for every branch except the handled 400 case above.
        logError(isLogin, error.errorMessage, error.errorCode)
    }

    // 按错误码 toast 提示
    private fun showErrorToast(errorCode: Int, isLogin: Boolean) {
        when (errorCode) {
            -200 -> ToastUtil.showSafe(context, StringRes.error200)
            -202 -> ToastUtil.showSafe(context, StringRes.error202)
            -227 -> ToastUtil.show(activity, StringRes.error227)
            -303 -> ToastUtil.showSafe(context, StringRes.captchaInvalid)
            -304 -> ToastUtil.show(activity, StringRes.error304)
            -305 -> {
                ToastUtil.showSafe(context, StringRes.error305)
                EventTracker.trackFailure("phone")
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
            includeAccountResetPassword.tvMsgLogin.visibility = View.GONE
            // 开启密码登录功能
            includeAccountResetPassword.tvPsdLogin.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    val activity = activity
                    (activity as? AccountLoginActivity)?.fragmentHelper.switchToPwdLogin(
                        true,
                        true
                    )
                }
            }
            includeAccountResetPassword.tvResetPsd.visibility = View.GONE
            includeAccountAuth.root.visibility =
                if (AccountApplication.getInstance().isAuthEnabled) View.VISIBLE else View.GONE
            ivClearPhoneIcon.bindClearIcon(etPhone)
            tvLogin.isEnabled = false
            llCountryCode.setOnClickListener(countryCodeClickListener)
            ivCheckBox.setOnClickListener(checkBoxClickListener)
            tvGet.isEnabled = false
            tvGet.setOnClickListener(getCaptchaClickListener)
            tvLogin.setOnClickListener(loginClickListener)
            includeAccountAuth.ivDingtalk.setOnClickListener(dingtalkClickListener)
            includeAccountAuth.ivWechat.setOnClickListener(wechatClickListener)
            includeAccountAuth.ivQq.setOnClickListener {
                if (AuthCheckUtil.shouldIntercept(it.context, true)) return@setOnClickListener
                if (!isPolicyChecked()) {
                    return@setOnClickListener
                }
                activity?.let { act ->
                    QqLoginManager.instance.doLogin(act)
                    EventTracker.trackAction(TAG, "qq")
                }
            }
            //是否开启微信环境
            includeAccountAuth.ivWechat.visibility = if (AccountApplication.getInstance().isWechatEnabled && AuthAppUtil.isWechatAvailable(activity)) View.VISIBLE else View.GONE
            //是否开启钉钉环境
            includeAccountAuth.ivDingtalk.visibility = if (AccountApplication.getInstance().isDingtalkEnabled && AuthAppUtil.isDingtalkAvailable(activity)) View.VISIBLE else View.GONE
            //是否开启QQ环境
            includeAccountAuth.ivQq.visibility = if (AccountApplication.getInstance().isQqEnabled && AuthAppUtil.isQqAvailable(activity)) View.VISIBLE else View.GONE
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
                    // Same rule as the country code observer: while the countdown is running (time
                    // >= 0), typing must not re-enable tvGet.
                    val time = captchaViewModel.countdown.value ?: -1
                    if (time < 0) {
                        tvGet.isEnabled = CaptchaValidator.isValidPhone(phone)
                    }
                }
            })
            // The login button state follows both fields through this binding, not the agreement
            // box.
            etCaptcha.bindLoginEnabled(etPhone) {
                tvLogin.isEnabled = it
            }

            tvCountryCode.text = CountryCodeHelper.getCountryCode()
            applyLegalPolicyStyle(activity, tvPolicy)
            // Enter on the phone field moves input to the captcha field. Enter on the captcha
            // field submits as if login were tapped.
            etPhone.bindEnterKey {
                showSoftInput(etCaptcha, etCaptcha.context)
            }
            etCaptcha.bindEnterKey {
                tvLogin.performClick()
            }
            // This fires the phone watcher, so tvGet's enabled state is set from the restored
            // number.
            etPhone.setText(loginViewModel.phone)
            // A preset type starts that third-party login as soon as the view is built. Values
            // other than "qq", "weixin" and "dingtalk" do nothing.
            loginViewModel.type?.let {
                //自动登录快速授权登录
                when (it) {
                    "qq" -> {
                        activity?.let {
                            QqLoginManager.instance.doLogin(it)
                            EventTracker.trackAction(TAG, "qq")
                        }
                    }
                    "weixin" -> {
                        WechatLogin.login(activity)
                        EventTracker.trackAction(TAG, "weixin")
                    }
                    "dingtalk" -> {
                        DingTalkLogin.login(activity)
                        EventTracker.trackAction(TAG, "dingtalk")
                    }
                }
            }
        }
    }

    private fun initViewModel() {
        // The login and captcha view models are scoped to this fragment, unlike the shared params
        // above.
        viewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        viewModel.response.observe(
            viewLifecycleOwner
        ) { s ->
            activity?.run {
                // Responses that arrive after the activity starts finishing are dropped.
                if (!isDestroyed && !isFinishing) {
                    LoginResponseHandler.handleResponse(this, TAG, "phone", s)
                }
            }
        }
        viewModel.loginState.observe(viewLifecycleOwner) { it: LoginResource ->
            val activity = activity as? AccountLoginActivity
            when (it) {
                is LoginResource.Loading -> activity?.showLoadingDialog("", false)
                is LoginResource.Error -> {
                    activity?.hideLoadingDialog()
                    handleResultState(it, true)
                }
                else -> activity?.hideLoadingDialog()
            }
        }
        // The "login" argument selects the captcha flow for this screen.
        captchaViewModel = ViewModelProvider(this, CaptchaViewModel.Factory("login"))[CaptchaViewModel::class.java]
        captchaViewModel.captchaSent.observe(viewLifecycleOwner) { _ ->
            ToastUtil.show(activity, StringRes.captchaSent)
            // The countdown starts only after the captcha is reported sent, not when the button is
            // tapped, so a failed send leaves tvGet usable.
            captchaViewModel.startCountdown()
            showSoftInput(
                viewBinding.etCaptcha,
                viewBinding.etCaptcha.context
            )
        }
        captchaViewModel.countdown.observe(viewLifecycleOwner) { time ->
            viewBinding.run {
                // Negative time means idle, so the button is usable and shows its label. Otherwise
                // it shows seconds left, e.g. 42 shows "42s" and stays disabled.
                tvGet.setEnabled(time < 0)
                tvGet.text = if (time < 0) (getString(StringRes.getCaptcha)) else "${time}s"

            }
        }
        captchaViewModel.captchaState.observe(viewLifecycleOwner) { loginState ->
            val activity: AccountLoginActivity? = activity as? AccountLoginActivity
            when (loginState) {
                is LoginResource.Loading ->
                    activity?.showLoadingDialog("", false)
                is LoginResource.Error -> {
                    activity?.hideLoadingDialog()
                    handleResultState(loginState, false)
                }
                else -> activity?.hideLoadingDialog()
            }
        }
    }

    private fun logError(isLogin: Boolean, request: String, code: Int) {
        if (isLogin) {
            // Login failures are tracked by error code. Captcha-request failures are tracked by
            // the server message instead.
            EventTracker.trackError(TAG, "phone", "api error", code.toString())
        } else {
            EventTracker.trackMessage(request) //获取验证码接口
        }
    }

    private fun attemptLogin() {
        with(viewBinding) {
            val country = tvCountryCode.text.toString()
            val phone = etPhone.text.toString()
            val captcha = etCaptcha.text.toString()
            // The agreement is checked before any field, so an unchecked box hides the keyboard
            // and shows the hint even when the fields are also invalid.
            if (!isPolicyChecked()) {
                return
            }
            if (TextUtils.isEmpty(phone)) {
                // 手机号不存在
                ToastUtil.showSafe(context, StringRes.phoneEmpty)
                return
            } else if (!StringUtil.isPhone(phone)) {
                // 手机号不合法
                ToastUtil.showSafe(context, StringRes.phoneInvalid)
                return
            } else if (TextUtils.isEmpty(captcha)) {
                // 验证码不能为空
                ToastUtil.showSafe(context, StringRes.captchaEmpty)
                return
            } else if (!StringUtil.isValidCaptcha(captcha)) {
                // 验证码不合法
                ToastUtil.showSafe(context, StringRes.captchaInvalid)
                return
            }

            // The network is checked only after all local validation passes. "10001" is the code
            // reported for this case.
            if (!NetWorkUtil.isConnectNet(activity)) {
                ToastUtil.show(activity, StringRes.networkUnavailable)
                EventTracker.trackError(TAG, "phone", "net error", "10001")
                return
            }

            viewModel.login(country, phone, captcha)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and removed in onDestroy, so country changes reach this fragment
        // for its whole life, including while its view is rebuilt.
        UserStateObservable.instance.addObserver(countryCodeObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view models must exist before initView runs: setting the phone text in initView
        // fires the phone watcher, which reads captchaViewModel.countdown.
        viewBinding = LayoutAccountLoginLessPwdCnBinding.inflate(inflater)
        initViewModel()
        initView()
        return viewBinding.root
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so the shared observable keeps no reference to this
        // fragment afterwards.
        UserStateObservable.instance.deleteObserver(countryCodeObserver)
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

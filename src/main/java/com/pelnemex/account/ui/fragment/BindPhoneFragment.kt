/*
 * Lets a user bind a phone number to the account given by the user id and token passed in the
 * arguments. onCreateView reads those arguments, subscribes to country code changes, and then sets
 * up the view models before the views. The get-code button asks CaptchaViewModel for a code, and
 * submit checks the inputs before calling BindViewModel.bind. Loading and error states from both
 * view models drive a loading dialog held by the activity, and errors go through handleBindError,
 * which picks a toast by HTTP code and then by business status. A successful bind saves the user
 * through AccountManager and triggers back on the host activity.
 */
package com.pelnemex.account.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.pelnemex.account.databinding.FragmentBindPhoneBinding
import com.pelnemex.account.ui.activity.AccountBinderActivity
import com.pelnemex.account.ui.activity.AccountCountryAreaActivity
import com.pelnemex.common.StringMatchUtil
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.network.NetworkUtil
import com.pelnemex.common.toast.ToastUtil
import com.pelnemex.mvvmframework.BaseFragment
import com.pelnemex.account.bean.State
import res.StringRes
import manager.AccountManager
import account.sdk.events.CountryCodeObservable
import app.ui.nav.ActivityNavigator
import app.ui.nav.CountryCodeHelper
import analytics.EventTracker
import util.BindErrorHandler
import util.applyTitleStyle
import util.observeInputs
import util.onImeAction
import viewmodel.BindViewModel
import viewmodel.CaptchaViewModel
import viewmodel.DialogViewModel

/**
 * 绑定手机号码
 */
class BindPhoneFragment constructor() :
    BaseFragment() {

    /** The user id and token travel in the arguments, so the system can create the fragment again. */
    constructor(userId: String, token: String) : this() {
        arguments = Bundle().apply { putString("user_id", userId); putString("token", token) }
    }

    /**
     * Filled from the arguments in onCreateView. A missing key gives an empty string, which still
     * goes to bind.
     */
    private var userId = ""
    private var token = ""

    private lateinit var viewBinding: FragmentBindPhoneBinding
    /**
     * Taken from the activity (see setupViewModels), while the bind and captcha models are scoped
     * to this fragment.
     */
    private lateinit var dialogViewModel: DialogViewModel
    private lateinit var bindViewModel: BindViewModel
    private lateinit var captchaViewModel: CaptchaViewModel

    override fun initData() {
    }

    /**
     * 校验手机号
     */
    private fun validatePhone(phone: String): Boolean {
        // The checks run in order and stop at the first failure, so an empty field shows only the
        // empty message. Each failure shows a toast before returning false.
        return when {
            TextUtils.isEmpty(phone) -> {
                ToastUtil.show(context,StringRes.phoneEmpty)
                false
            }
            !StringMatchUtil.isPhoneNumber(phone) -> {
                ToastUtil.show(context,StringRes.phoneInvalid)
                false
            }
            else -> true
        }
    }

    /**
     * 处理绑定错误（使用 statusCode 区分错误类型，业务错误码在 showBindErrorToast 中处理）
     */
    private fun handleBindError(error: State.Error) {
        // When the fragment is detached, or its activity is finishing or destroyed, the error is
        // dropped with no toast and no tracking.
        val activityNonNull = activity ?: return
        if (activityNonNull.isFinishing || activityNonNull.isDestroyed) return

        // A 200 means the request was answered but the body carried a business failure, so the
        // status decides the message. For example, 200 with status -305 shows phoneError and
        // records a captcha limit event. 401 and 403 share one message, and any code that is not
        // listed falls to the unknown case.
        when (error.httpResponseCode) {
            200 -> showBindErrorToast(error.status)
            400 -> {
                // 已由 BindErrorHandler 处理的错误不再上报
                if (BindErrorHandler.handle(error, activityNonNull)) return
                handleBadRequest(activityNonNull)
            }
            401, 403 -> handleAuthError(activityNonNull)
            else -> handleUnknownError(activityNonNull)
        }

        // Reached on every path except a 400 that BindErrorHandler reports as handled. The detail
        // joins both codes, for example "200/-305".
        EventTracker.trackError("BindPhoneFragment", "bindPhone", "api error", "${error.httpResponseCode}/${error.status}")
    }

    private fun handleBadRequest(activity: Activity) {
        Logger.error("注册请求的参数错误，和后台对接不上，请检查！")
        ToastUtil.show(activity, StringRes.requestParamsError)
    }

    private fun handleAuthError(activity: Activity) {
        Logger.error("注册 授权失败或者认证失败 反馈给后台询问理由！")
        ToastUtil.show(activity, StringRes.requestFailed)
    }

    private fun handleUnknownError(activity: Activity) {
        Logger.error("注册 后台挂了？恭喜你了。")
        ToastUtil.show(activity, StringRes.requestFailed)
    }

    /**
     * Any status that is not listed, zero included, shows the generic bind failure.
     */
    private fun showBindErrorToast(code: Int) {
        when (code) {
            -307 -> ToastUtil.show(activity,  StringRes.bindError307)
            -206 -> ToastUtil.show(activity, StringRes.bindError206)
            -204 -> ToastUtil.show(activity, StringRes.bindError204)
            -305 -> {
                ToastUtil.show(context, StringRes.phoneError)
                EventTracker.trackCaptchaLimit("phone")
            }
            -304 -> ToastUtil.show(activity, StringRes.bindError304)
            -303 -> ToastUtil.show(context, StringRes.captchaInvalid)
            else -> ToastUtil.show(activity, StringRes.bindFailed)
        }
    }

    /**
     * 校验和提交事件监听器
     */
    private class SubmitClickListener(
        private val binding: FragmentBindPhoneBinding,
        private val fragment: BindPhoneFragment
    ) : View.OnClickListener {
        /**
         * The captcha checks run only after the phone passes validatePhone, so each click shows at
         * most one toast. The network check comes last, just before the request.
         */
        override fun onClick(v: View?) {
            // The area code is read from CountryCodeHelper at click time, not from the text in
            // tvCountryCode.
            val areaCode = CountryCodeHelper.getCountryCode()
            val phone = binding.etPhone.text.toString()
            val captcha = binding.etCaptcha.text.toString()
            if (fragment.validatePhone(phone)) {
                if (TextUtils.isEmpty(captcha)) {
                    ToastUtil.show(fragment.context, StringRes.captchaEmpty)
                } else if (!StringMatchUtil.isInteger(captcha)) {
                    ToastUtil.show(fragment.context, StringRes.captchaInvalid)
                } else if (!NetworkUtil.isNetworkAvailable(fragment.activity)) {
                    ToastUtil.show(fragment.activity, StringRes.networkUnavailable)
                    EventTracker.trackError("BindPhoneFragment", "bindPhone", "net error", "10001")
                } else {
                    // The results arrive through userLiveData and loginState, which are observed
                    // in setupViewModels.
                    fragment.bindViewModel.bind(fragment.userId, fragment.token, phone, areaCode, captcha)
                }
            }
        }
    }

    /**
     * 手机号输入监听，控制获取验证码按钮状态
     */
    private class PhoneTextWatcher(
        private val binding: FragmentBindPhoneBinding,
        private val fragment: BindPhoneFragment
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val phone = s.toString()
            // A null countdown counts as -1, so until a countdown runs, the button follows whether
            // the phone is valid. Once the value is 0 or above, only the countdown observer sets
            // the button. At 30, for example, it stays disabled even for a valid number.
            if ((fragment.captchaViewModel.countdown.value?:-1) < 0) {
                binding.tvGet.isEnabled = StringMatchUtil.isPhoneNumber(phone)
            }
        }
    }

    /**
     * 初始化视图控件
     */
    private fun initView() {
        viewBinding.tvTitle.applyTitleStyle()
        viewBinding.tvSubmit.setOnClickListener(SubmitClickListener(viewBinding, this))
        // Starts disabled because the phone field is empty. PhoneTextWatcher enables it once the
        // text is a valid phone number.
        viewBinding.tvGet.isEnabled = false
        viewBinding.tvGet.setOnClickListener {
            // The shown code loses its plus sign before use, so "+44" becomes 44.
            val countryCode = viewBinding.tvCountryCode.text.toString().replace("+", "").toInt()
            val phone = viewBinding.etPhone.text.toString()
            // A captcha is only requested, and only tracked, for a phone that passes
            // validatePhone.
            if (!validatePhone(phone)) return@setOnClickListener
            captchaViewModel.sendCaptcha(phone, countryCode)
            EventTracker.trackCaptcha("bind phone")
        }
        viewBinding.llCountryCode.setOnClickListener {
            val intent = Intent(activity, AccountCountryAreaActivity::class.java)
            intent.putExtra("default_key", CountryCodeHelper.getCountryCode())
            ActivityNavigator.startActivityWithTransition(activity, intent)
        }
        viewBinding.tvCountryCode.text = CountryCodeHelper.getCountryCode()
        viewBinding.etPhone.addTextChangedListener(PhoneTextWatcher(viewBinding, this))
        // Submit is enabled from the state of both fields together, through
        // observeInputs.
        viewBinding.etCaptcha.observeInputs(viewBinding.etPhone) {
            viewBinding.tvSubmit.isEnabled = it
        }
        // The keyboard action on the phone field moves to the captcha field. On the captcha field
        // it clicks submit, so it runs the same checks as a tap.
        viewBinding.etPhone.onImeAction { showKeyboard(viewBinding.etCaptcha, viewBinding.etCaptcha.context) }
        viewBinding.etCaptcha.onImeAction { viewBinding.tvSubmit.performClick() }
    }

    /**
     * 国家区号变更回调
     */
    private val countryCodeObserver: java.util.Observer = java.util.Observer { _, arg ->
        viewBinding.tvCountryCode.text = arg as String
    }

    /**
     * 初始化 ViewModel
     */
    private fun setupViewModels() {
        bindViewModel = ViewModelProvider(this).get(BindViewModel::class.java)
        // Fires on a successful bind. The user is stored as a JSON string, then the success is
        // tracked and shown. The fragment leaves only when its host is an AccountBinderActivity.
        bindViewModel.userLiveData.observe(viewLifecycleOwner, Observer { user ->
            AccountManager.getInstance().saveUser(JSON.toJSONString(user))
            EventTracker.trackSuccess("BindPhoneFragment", "bindPhone")
            ToastUtil.show(activity, StringRes.bindSuccess)
            (activity as? AccountBinderActivity)?.onBackPressed()
        })
        // Any state other than Loading or Error just hides the dialog. The success handling itself
        // lives in the userLiveData observer.
        bindViewModel.loginState.observe(viewLifecycleOwner, Observer {
            when (it) {
                is State.Loading -> dialogViewModel.showLoading("", false)
                is State.Error -> { dialogViewModel.hideLoading(); handleBindError(it) }
                else -> dialogViewModel.hideLoading()
            }
        })

        // The factory builds the captcha view model with "bind" as its argument instead of using a
        // no-argument constructor.
        captchaViewModel = ViewModelProvider(this, CaptchaViewModel.Factory("bind")).get(CaptchaViewModel::class.java)
        captchaViewModel.captchaSent.observe(viewLifecycleOwner, Observer {
            ToastUtil.show(activity, StringRes.captchaSent)
            // The countdown starts only once a code is reported as sent, and focus then moves to
            // the captcha field.
            captchaViewModel.startCountdown()
            showKeyboard(viewBinding.etCaptcha, viewBinding.etCaptcha.context)
        })
        captchaViewModel.countdown.observe(viewLifecycleOwner, Observer {
            // A negative value means no countdown, so the button is enabled with its normal label.
            // Otherwise it is disabled and shows the seconds left, so 42 shows "42s".
            viewBinding.tvGet.isEnabled = it < 0
            viewBinding.tvGet.text = if (it < 0) getString(StringRes.getCaptcha) else "${it}s"
        })
        // Captcha errors go through the same handleBindError, so their statuses use the same
        // mapping as bind errors.
        captchaViewModel.captchaState.observe(viewLifecycleOwner, Observer {
            when (it) {
                is State.Loading -> dialogViewModel.showLoading("", false)
                is State.Error -> { dialogViewModel.hideLoading(); handleBindError(it) }
                else -> dialogViewModel.hideLoading()
            }
        })
        // Assigned after the observers above are registered. Those observers use it only when a
        // state arrives.
        activity?.let { dialogViewModel =  ViewModelProvider(it).get(DialogViewModel::class.java) }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // requireArguments throws when there is no arguments bundle, so the fragment must be
        // created through the two-argument constructor or given the same keys.
        userId = requireArguments().getString("user_id", "")
        token = requireArguments().getString("token", "")
        viewBinding = FragmentBindPhoneBinding.inflate(inflater)
        // Paired with deleteObserver in onDestroyView, so the label updater is registered only
        // while a view exists. Its argument must be a String, because it is cast before use.
        CountryCodeObservable.getInstance().addObserver(countryCodeObserver)
        // Setup order matters for two reasons. setupViewModels must run before initView because
        // the listeners read captchaViewModel and bindViewModel. viewBinding must be inflated
        // first because the observers write to it.
        setupViewModels()
        initView()
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CountryCodeObservable.getInstance().deleteObserver(countryCodeObserver)
    }
}

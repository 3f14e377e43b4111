/*
 * Runs a phone-or-email and password login screen. It checks the input locally, passes valid
 * credentials to LoginViewModel.login, and observes that view model's loginState and
 * loginResponse. loginState drives the loading dialog and turns failures into toasts and error
 * events, while loginResponse is reported to analytics. onCreateView must inflate the binding
 * before initViewModel and initView run, since both read it. A LoginParams instance shared with
 * the host activity supplies a prefilled account and a one-time login type that can start WeChat,
 * QQ or DingTalk login as soon as the view is built.
 */
package com.pelnemex.account.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.account.databinding.LayoutAccountLoginPwdCnBinding
import com.pelnemex.account.ui.activity.AccountLoginActivity
import com.pelnemex.account.ui.activity.AccountResetPwdActivity
import com.pelnemex.common.DeviceUtil
import com.pelnemex.common.MainHandlerHolder
import com.pelnemex.common.StringMatchUtil
import com.pelnemex.common.function.DeviceInfoUtil
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.network.NetworkUtil
import com.pelnemex.common.toast.ToastUtil
import com.pelnemex.mvvmframework.BaseFragment
import account.sdk.core.AppConfig
import analytics.EventReporter
import analytics.EventTracker
import app.account.register.PolicyLinks
import app.login.DingTalkLogin
import app.login.WeChatLogin
import app.login2.QqLoginManager
import com.pelnemex.account.bean.State
import res.StringRes
import util.BindErrorHandler
import util.HideViewRunnable
import util.applyTitleStyle
import util.bindClearIcon
import util.observeInputs
import util.onImeAction
import viewmodel.LoginParams
import viewmodel.LoginViewModel

class PwdCNFragment : BaseFragment() {

    companion object {
        /**
         * Returns a new fragment with no arguments; newInstance delegates here and is static for
         * Java callers.
         */
        fun create(): Fragment {
            return PwdCNFragment()
        }

        @JvmStatic
        fun newInstance(): Fragment {
            return create()
        }
    }

    /**
     * Scoped to the host activity, so values set by another screen reach this fragment; it is
     * resolved on first access through getSharedViewModel, which needs the fragment attached.
     */
    private val sharedViewModelLazy = activityViewModels<LoginParams>()
    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var viewBinding: LayoutAccountLoginPwdCnBinding
    private lateinit var viewModel: LoginViewModel

    /**
     * The click is tracked before validation, so every tap is counted even when attemptLogin
     * rejects the input.
     */
    private val loginClickListener = View.OnClickListener {
        EventTracker.trackClick("PwdCNFragment", getAccountType())
        attemptLogin()
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and stops: policy box,
     * empty account, account format, empty password, password length, then network.
     * viewModel.login runs only when every check passes, and its outcome arrives through the
     * observers set up in initViewModel.
     */
    private fun attemptLogin() {
        val account = viewBinding.etAccount.text.toString()
        val password = viewBinding.etPassword.text.toString()

        if (!isPolicyChecked()) return
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(context, StringRes.A_TOAST_ENTER_ACCOUNT_HINT)
            return
        }

        val config = AppConfig.getInstance()
        // With China login enabled only phone numbers pass; otherwise a phone number or an email
        // passes, so an email address gets the phone-error toast in China mode.
        if (config.isChinaLoginEnabled) {
            if (StringMatchUtil.isPhoneNumber(account).not()) {
                ToastUtil.show(context, StringRes.A_TOAST_PHONE_ERROR)
                return
            }
        } else {
            if (StringMatchUtil.isPhoneNumber(account).not() && StringMatchUtil.isValidEmail(account).not()) {
                ToastUtil.show(context, StringRes.A_TOAST_ACCOUNT_ERROR)
                return
            }
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(context, StringRes.A_FORM_PASSWORD_HINT)
            return
        }

        // Accepts lengths 6 to 20 inclusive: 5 or 21 characters are rejected, while 6 and 20 pass.
        if (password.length < 6 || password.length > 20) {
            ToastUtil.show(context, StringRes.A_TOAST_TEN_DIGITS)
            return
        }

        if (NetworkUtil.isNetworkAvailable(activity).not()) {
            ToastUtil.show(activity, StringRes.A_TOAST_NET_ERROR)
            // This failure never reaches the view model, so it is tracked here with its own code.
            EventTracker.trackError("PwdCNFragment", getAccountType(), "net error", "10001")
            return
        }

        viewModel.login(account, password)
    }

    private fun showPassword() {
        // Changing the transformation method resets the cursor, so the selection is moved back to
        // the end of the text.
        viewBinding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        viewBinding.etPassword.setSelection(viewBinding.etPassword.text.toString().length)
    }

    /**
     * Flips the agreement box. When both fields hold text, either flip enables the login button;
     * nothing here disables it.
     */
    private val checkBoxClickListener = View.OnClickListener {
        viewBinding.ivCheckBox.isSelected = !viewBinding.ivCheckBox.isSelected

        if (!TextUtils.isEmpty(viewBinding.etAccount.text.toString()) && !TextUtils.isEmpty(
                viewBinding.etPassword.text.toString()
            )
        ) {
            viewBinding.tvLogin.isEnabled = true
        }
    }

    /**
     * Returns the box's selected state. When it is unselected, this shows the ptvToast hint, posts
     * its hiding for 2000 ms later on the main handler, and on API 23 and above also hides the
     * soft keyboard.
     */
    private fun isPolicyChecked(): Boolean {
        if (!viewBinding.ivCheckBox.isSelected) {
            viewBinding.ptvToast.visibility = View.VISIBLE
            MainHandlerHolder.getMainHandler()
                .postDelayed(HideViewRunnable(viewBinding.ptvToast), 2000)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity != null) {
                    val inputMethodManager =
                        activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(
                        activity!!.window.decorView.windowToken,
                        0
                    )
                }
            }
            return false
        }
        return true
    }

    /**
     * Does nothing when the activity is missing, finishing or destroyed. For 400, BindErrorHandler
     * gets the first chance, and a true result ends handling. 401, 403 and any other non-200 code
     * show the server-error toast. 200 means an HTTP success that still carries a failing business
     * status, which showErrorCode maps.
     */
    private fun handleLoginError(error: State.Error) {
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        when (error.httpResponseCode) {
            400 -> {
                if (BindErrorHandler.handle(error, activity)) {
                    return
                }
                Logger.error("登录请求的参数错误，和后台对接不上，请检查！")
                ToastUtil.show(activity, StringRes.A_TOAST_PARAM_ERROR)
            }
            401, 403 -> {
                Logger.error("登录 授权失败或者认证失败 反馈给后台询问理由！")
                ToastUtil.show(activity, StringRes.A_TOAST_LOGIN_SERVER_ERROR)
            }
            200 -> {
                showErrorCode(error.status)
            }
            else -> {
                Logger.error("登录 后台挂了？恭喜你了。")
                ToastUtil.show(activity, StringRes.A_TOAST_LOGIN_SERVER_ERROR)
            }
        }
    }

    /**
     * Maps a business status to a toast, and unlisted codes such as -1 get the generic login
     * error. Some branches pass activity and others context; both come from this fragment's host.
     */
    private fun showErrorCode(code: Int) {
        when (code) {
            -304 -> {
                ToastUtil.show(activity, StringRes.A_TOAST_USER_NOT_EXISTS)
            }
            -200 -> {
                ToastUtil.show(context, StringRes.A_TOAST_ACCOUNT_PASSWORD_ERROR)
            }
            -205 -> {
                ToastUtil.show(context, StringRes.A_TOAST_API_PHONE_PASSWORD_WRONG)
            }
            -202 -> {
                ToastUtil.show(context, StringRes.A_TOAST_EMAIL_NOT_EXISTS)
            }
            -227 -> {
                ToastUtil.show(activity, StringRes.A_TOAST_CHECK_ACCOUNT)
            }
            -307 -> {
                ToastUtil.show(activity, StringRes.A_TOAST_THE_ACCOUNT_IS_UNREGISTERED)
            }
            else -> {
                ToastUtil.show(activity, StringRes.A_TOAST_LOGIN_ERROR)
            }
        }
    }

    private fun hidePassword() {
        viewBinding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        viewBinding.etPassword.setSelection(viewBinding.etPassword.text.toString().length)
    }

    private fun isPasswordVisible(): Boolean {
        // Visibility is read from the current transformation method, so it stays in step with
        // showPassword, hidePassword and the Huawei setup in initView.
        return viewBinding.etPassword.transformationMethod is HideReturnsTransformationMethod
    }


    override fun initData() {
    }

    private fun getAccountType(): String {
        // Produces the analytics label from the current account text: anything that is not a phone
        // number, including empty text, counts as "email".
        return if (StringMatchUtil.isPhoneNumber(viewBinding.etAccount.text.toString())) "pwd" else "email"
    }

    private fun initView() {
        viewBinding.tvTitle.applyTitleStyle()

        viewBinding.layoutAccountReset.tvPsdLogin.visibility = View.GONE
        viewBinding.layoutAccountReset.tvMsgLogin.visibility = View.VISIBLE
        // Switches forms only when the host is an AccountLoginActivity; under any other host the
        // click does nothing.
        viewBinding.layoutAccountReset.tvMsgLogin.setOnClickListener {
            val activity = activity
            if (activity is AccountLoginActivity) activity.fragmentSwitcher.showHomeFragment()
        }
        viewBinding.layoutAccountReset.tvResetPsd.setOnClickListener {
            startActivity(Intent(activity, AccountResetPwdActivity::class.java))
        }

        val accountHint =
            if (AppConfig.getInstance().isChinaLoginEnabled) StringRes.A_FORM_COUNT_OR_PHONE_HINT else StringRes.A_FORM_COUNT_OR_EMAIL_HINT
        viewBinding.etAccount.setHint(accountHint)
        viewBinding.ivClearAccountIcon.bindClearIcon(viewBinding.etAccount)
        viewBinding.ivClearPasswordIcon.bindClearIcon(viewBinding.etPassword)

        viewBinding.tvLogin.setOnClickListener(loginClickListener)
        // Starts disabled; the observeInputs callback and the checkbox listener enable it later.
        viewBinding.tvLogin.isEnabled = false

        viewBinding.ivCheckBox.isSelected = false
        viewBinding.ivCheckBox.setOnClickListener(checkBoxClickListener)
        // The box is made visible only when the "category" app metadata equals "chn-huawei". Its
        // selected state starts false either way, so isPolicyChecked fails until it is tapped.
        if ("chn-huawei" == DeviceInfoUtil.getAppMetaData(
                activity,
                "category"
            )
        ) {
            viewBinding.ivCheckBox.visibility = View.VISIBLE
        }

        viewBinding.etPassword.typeface = Typeface.DEFAULT
        // On Huawei devices at API 27 or later, the field becomes plain text and is masked again
        // through the transformation method.
        if (DeviceUtil.isHuawei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            viewBinding.etPassword.inputType = InputType.TYPE_CLASS_TEXT
            viewBinding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }

        viewBinding.etAccount.observeInputs(viewBinding.etPassword) { enabled ->
            viewBinding.tvLogin.isEnabled = enabled
        }
        viewBinding.etAccount.typeface = Typeface.DEFAULT
        viewBinding.etAccount.transformationMethod = HideReturnsTransformationMethod.getInstance()
        viewBinding.ivSetPwdIcon.setOnClickListener {
            // Set to the inverse of the current visibility before toggling, so after the click the
            // icon is selected exactly when the password is shown.
            viewBinding.ivSetPwdIcon.isSelected = !isPasswordVisible()
            if (isPasswordVisible()) {
                hidePassword()
            } else {
                showPassword()
            }
        }
        viewBinding.ivSetPwdIcon.isSelected = false

        // policy
        PolicyLinks.applyPolicyLinks(requireActivity(), viewBinding.tvPolicy)

        // 键盘操作
        viewBinding.etAccount.onImeAction {
            showKeyboard(
                viewBinding.etPassword,
                viewBinding.etPassword.context
            )
        }
        viewBinding.etPassword.onImeAction {
            viewBinding.tvLogin.performClick()
        }

        // Prefills the account entered elsewhere in the shared params.
        viewBinding.etAccount.setText(getSharedViewModel().account)
        // The shared login type can start a third-party login as soon as the first form's view
        // is built (it is taken then); unknown types leave the password form idle.
        when (getSharedViewModel().takeType()) {
            "weixin" -> {
                WeChatLogin.loginWithWeChat(requireActivity())
                EventTracker.trackThirdLogin("PwdCNFragment", "weixin")
            }
            "qq" -> {
                val activity = activity
                // Without an attached activity, neither the QQ start nor its tracking happens.
                if (activity != null) {
                    QqLoginManager.start(activity)
                    EventTracker.trackThirdLogin("PwdCNFragment", "qq")
                }
            }
            "dingtalk" -> {
                DingTalkLogin.loginWithDingTalk(requireActivity())
                EventTracker.trackThirdLogin("PwdCNFragment", "dingtalk")
            }
        }
    }

    private fun initViewModel() {
        // The model is scoped to this fragment, so it is separate from the activity-shared
        // LoginParams. Both observers use viewLifecycleOwner and stop when the view is destroyed.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        viewModel.loginResponse.observe(viewLifecycleOwner) { response ->
            val activity = activity ?: return@observe
            // Skips reporting once the host is finishing or destroyed.
            if (activity.isFinishing || activity.isDestroyed) return@observe
            EventReporter.report(
                activity,
                "PwdCNFragment",
                getAccountType(),
                response
            )
        }

        viewModel.loginState.observe(
            viewLifecycleOwner
        ) { state ->
            val baseActivity = activity as? AccountLoginActivity
            if (state is State.Loading) {
                baseActivity?.showLoadingDialog("", false)
            } else if (state is State.Error) {
                baseActivity?.hideLoadingDialog()
                handleLoginError(state)
                // The error event carries the business status as its code, and it is sent after
                // handleLoginError has shown its toast.
                EventTracker.trackError(
                    "PwdCNFragment",
                    getAccountType(),
                    "api error",
                    state.status.toString()
                )
            } else {
                // Every state other than Loading and Error only hides the dialog; nothing here
                // acts on a successful login.
                baseActivity?.hideLoadingDialog()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent, then both init steps run on it before the root is returned.
        viewBinding = LayoutAccountLoginPwdCnBinding.inflate(inflater)
        initViewModel()
        initView()
        return viewBinding.root
    }

    /**
     * Returns the activity-scoped LoginParams, created on first call.
     */
    private fun getSharedViewModel() = sharedViewModelLazy.value
}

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
import com.pelnemex.account.ui.activity.BaseAccountActivity
import com.pelnemex.common.DeviceUtil
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.StringUtil
import com.pelnemex.common.function.DeviceInfoUtil
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.mvvmframework.BaseFragment
import m1.LoginResource
import p0.AccountApplication
import p0.StringRes
import v0.EventTracker
import v0.LoginResponseLogger
import w0.BindErrorHandler
import w0.HideViewRunnable
import w0.ViewUtil
import y0.LoginParams
import y0.LoginViewModel
import a1.DingTalkLoginHelper
import a1.WeixinLoginHelper
import b1.QqLoginManager

class PwdCNFragment : BaseFragment() {

    companion object {
        fun create(): Fragment {
            return PwdCNFragment()
        }

        @JvmStatic
        fun newInstance(): Fragment {
            return create()
        }
    }

    /**
     * Scoped to the activity so every login fragment reads the same account name and login type.
     */
    private val sharedViewModelLazy = activityViewModels<LoginParams>()
    private lateinit var viewBinding: LayoutAccountLoginPwdCnBinding
    private lateinit var viewModel: LoginViewModel

    private val loginClickListener = View.OnClickListener {
        EventTracker.trackClick("PwdCNFragment", getAccountType())
        attemptLogin()
    }

    private fun attemptLogin() {
        val account = viewBinding.etAccount.text.toString()
        val password = viewBinding.etPassword.text.toString()

        // The policy check runs first, so nothing else is validated until the box is selected.
        if (!isPolicyChecked()) return
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showSafe(context, StringRes.A_TOAST_ENTER_ACCOUNT_HINT)
            return
        }

        val instance = AccountApplication.getInstance()
        // Domestic builds accept only phone numbers; other builds accept a phone number or an
        // email.
        if (instance.isDomestic) {
            if (StringUtil.isPhone(account).not()) {
                ToastUtil.showSafe(context, StringRes.A_TOAST_PHONE_ERROR)
                return
            }
        } else {
            if (StringUtil.isPhone(account).not() && StringUtil.isEmail(account).not()) {
                ToastUtil.showSafe(context, StringRes.A_TOAST_ACCOUNT_ERROR)
                return
            }
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showSafe(context, StringRes.A_FORM_PASSWORD_HINT)
            return
        }

        // Length bounds are inclusive: 6 to 20 characters pass, so 5 or 21 fail.
        if (password.length < 6 || password.length > 20) {
            ToastUtil.showSafe(context, StringRes.A_TOAST_TEN_DIGITS)
            return
        }

        // The network check comes last, so offline users still see input errors first and only
        // valid input is tracked as a network error.
        if (NetWorkUtil.isConnectNet(activity).not()) {
            ToastUtil.show(activity, StringRes.A_TOAST_NET_ERROR)
            EventTracker.trackError("PwdCNFragment", getAccountType(), "net error", "10001")
            return
        }

        viewModel.login(account, password)
    }

    private fun showPassword() {
        viewBinding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        // Changing the transformation method resets the cursor, so it is moved back to the end of
        // the text.
        viewBinding.etPassword.setSelection(viewBinding.etPassword.text.toString().length)
    }

    private val checkBoxClickListener = View.OnClickListener {
        viewBinding.ivCheckBox.isSelected = !viewBinding.ivCheckBox.isSelected

        // This listener only ever enables the login button, and only when both fields are
        // non-empty.
        if (!TextUtils.isEmpty(viewBinding.etAccount.text.toString()) && !TextUtils.isEmpty(
                viewBinding.etPassword.text.toString()
            )
        ) {
            viewBinding.tvLogin.isEnabled = true
        }
    }

    private fun isPolicyChecked(): Boolean {
        if (!viewBinding.ivCheckBox.isSelected) {
            viewBinding.ptvToast.visibility = View.VISIBLE
            // The policy hint hides itself after 2000 ms; repeated taps each post another hide.
            HandlerUtil.getMainHandler()
                .postDelayed(HideViewRunnable(viewBinding.ptvToast), 2000)

            // The keyboard is hidden so it does not cover the policy hint.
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

    private fun handleLoginError(error: LoginResource.Error) {
        // Error toasts need a live activity; a finishing or destroyed one is skipped so no toast
        // is shown against a dead window.
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        when (error.statusCode) {
            400 -> {
                // A 400 is first offered to the bind handler; when it reports the error as
                // handled, no parameter-error toast is shown.
                val boundError = BindErrorHandler.handle(error, activity)
                if (boundError) {
                    return
                }
                Logger.e("登录请求的参数错误，和后台对接不上，请检查！")
                ToastUtil.show(activity, StringRes.A_TOAST_PARAM_ERROR)
            }
            401, 403 -> {
                Logger.e("登录 授权失败或者认证失败 反馈给后台询问理由！")
                ToastUtil.show(activity, StringRes.A_TOAST_LOGIN_SERVER_ERROR)
            }
            // A 200 status with an error means the server rejected the credentials, so the message
            // comes from the business error code, not the HTTP status.
            200 -> {
                showErrorCode(error.errorCode)
            }
            else -> {
                Logger.e("登录 后台挂了？恭喜你了。")
                ToastUtil.show(activity, StringRes.A_TOAST_LOGIN_SERVER_ERROR)
            }
        }
    }

    private fun showErrorCode(code: Int) {
        when (code) {
            -304 -> {
                ToastUtil.show(activity, StringRes.A_TOAST_USER_NOT_EXISTS)
            }
            -200 -> {
                ToastUtil.showSafe(context, StringRes.A_TOAST_ACCOUNT_PASSWORD_ERROR)
            }
            -205 -> {
                ToastUtil.showSafe(context, StringRes.A_TOAST_API_PHONE_PASSWORD_WRONG)
            }
            -202 -> {
                ToastUtil.showSafe(context, StringRes.A_TOAST_EMAIL_NOT_EXISTS)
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
        return viewBinding.etPassword.transformationMethod is HideReturnsTransformationMethod
    }


    override fun initData() {
    }

    /**
     * Any account that is not a phone number is reported as "email", including invalid input.
     */
    private fun getAccountType(): String {
        return if (StringUtil.isPhone(viewBinding.etAccount.text.toString())) "pwd" else "email"
    }

    private fun initView() {
        ViewUtil.applyTitleStyle(viewBinding.tvTitle)

        viewBinding.layoutAccountReset.tvPsdLogin.visibility = View.GONE
        viewBinding.layoutAccountReset.tvMsgLogin.visibility = View.VISIBLE
        viewBinding.layoutAccountReset.tvMsgLogin.setOnClickListener {
            val activity = activity
            if (activity is AccountLoginActivity) activity.fragmentHelper.switchToMsgLogin()
        }
        viewBinding.layoutAccountReset.tvResetPsd.setOnClickListener {
            startActivity(Intent(activity, AccountResetPwdActivity::class.java))
        }

        val accountType =
            if (AccountApplication.getInstance().isDomestic) StringRes.A_FORM_COUNT_OR_PHONE_HINT else StringRes.A_FORM_COUNT_OR_EMAIL_HINT
        viewBinding.etAccount.setHint(accountType)
        ViewUtil.bindClearIcon(viewBinding.ivClearAccountIcon, viewBinding.etAccount)
        ViewUtil.bindClearIcon(viewBinding.ivClearPasswordIcon, viewBinding.etPassword)

        viewBinding.tvLogin.setOnClickListener(loginClickListener)
        // Login starts disabled; the input observer below enables it as the fields fill in.
        viewBinding.tvLogin.isEnabled = false

        viewBinding.ivCheckBox.isSelected = false
        viewBinding.ivCheckBox.setOnClickListener(checkBoxClickListener)
        // The policy checkbox is shown only when the "category" app metadata equals "chn-huawei";
        // elsewhere its visibility comes from the layout, and login still requires it to be
        // selected.
        if ("chn-huawei" == DeviceInfoUtil.getAppMetaData(
                activity,
                "category"
            )
        ) {
            viewBinding.ivCheckBox.visibility = View.VISIBLE
        }

        // Setting the typeface after the input type keeps the password field in the default font
        // instead of the monospace face a password input type can apply.
        viewBinding.etPassword.typeface = Typeface.DEFAULT
        // On EMUI devices from API 27, the input type is reset to plain text and masking is
        // reapplied through the transformation method, so visibility toggling relies on the
        // transformation method, not the input type.
        if (DeviceUtil.isEMUI() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            viewBinding.etPassword.inputType = InputType.TYPE_CLASS_TEXT
            viewBinding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }

        ViewUtil.observeInputs(viewBinding.etAccount, viewBinding.etPassword) { enabled ->
            viewBinding.tvLogin.isEnabled = enabled
        }
        viewBinding.etAccount.typeface = Typeface.DEFAULT
        // Setting a non-masking transformation on the account field keeps its text always visible.
        viewBinding.etAccount.transformationMethod = HideReturnsTransformationMethod.getInstance()
        viewBinding.ivSetPwdIcon.setOnClickListener {
            // The icon state is computed before toggling, so a selected icon means the password is
            // now shown.
            viewBinding.ivSetPwdIcon.isSelected = !isPasswordVisible()
            if (isPasswordVisible()) {
                hidePassword()
            } else {
                showPassword()
            }
        }
        viewBinding.ivSetPwdIcon.isSelected = false

        // policy
        PolicyTextHelper.bindPolicy(activity, viewBinding.tvPolicy)

        // 键盘操作
        ViewUtil.setOnImeAction(viewBinding.etAccount) {
            showSoftInput(
                viewBinding.etPassword,
                viewBinding.etPassword.context
            )
        }
        ViewUtil.setOnImeAction(viewBinding.etPassword) {
            // The IME action on the password goes through the button click, so it gets the same
            // tracking and validation as a tap.
            viewBinding.tvLogin.performClick()
        }

        // The account field is prefilled from the activity-scoped params, so a name entered on
        // another login screen carries over.
        viewBinding.etAccount.setText(getSharedViewModel().getAccountName())
        // The shared login type can start a third-party login as soon as the view is built;
        // unknown types leave the password form idle.
        when (getSharedViewModel().getLoginType()) {
            "weixin" -> {
                WeixinLoginHelper.login(this.getActivity())
                EventTracker.trackLogin("PwdCNFragment", "weixin")
            }
            "qq" -> {
                val activity = activity
                if (activity != null) {
                    QqLoginManager.doLogin(activity)
                    EventTracker.trackLogin("PwdCNFragment", "qq")
                }
            }
            "dingtalk" -> {
                DingTalkLoginHelper.login(this.getActivity())
                EventTracker.trackLogin("PwdCNFragment", "dingtalk")
            }
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // Observers use the view lifecycle so they stop with the view and are not registered twice
        // when the view is recreated.
        viewModel.responseLiveData.observe(viewLifecycleOwner) { response ->
            val activity = activity ?: return@observe
            if (activity.isFinishing || activity.isDestroyed) return@observe
            LoginResponseLogger.handleResponse(
                activity,
                "PwdCNFragment",
                getAccountType(),
                response
            )
        }

        viewModel.stateLiveData.observe(
            viewLifecycleOwner
        ) { state ->
            val baseActivity: BaseAccountActivity? = activity as? AccountLoginActivity
            if (state is LoginResource.Loading) {
                baseActivity?.showLoadingDialog("", false)
            } else if (state is LoginResource.Error) {
                baseActivity?.hideLoadingDialog()
                handleLoginError(state)
                EventTracker.trackError(
                    "PwdCNFragment",
                    getAccountType(),
                    "api error",
                    state.errorCode.toString()
                )
            } else {
                baseActivity?.hideLoadingDialog()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = LayoutAccountLoginPwdCnBinding.inflate(inflater)
        // The view model must exist before initView, because initView may start a third-party
        // login whose result arrives through these observers.
        initViewModel()
        initView()
        return viewBinding.root
    }

    private fun getSharedViewModel() = sharedViewModelLazy.value
}

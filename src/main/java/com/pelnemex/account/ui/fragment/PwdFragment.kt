/*
 * Runs the password login screen. It checks the policy box, the account and the password, then
 * asks LoginViewModel to log in. It turns the view model's loading and error states into a loading
 * dialog and toasts. Third-party login rows come from the view model's item list and show in a
 * horizontal list; tapping one passes the policy check and then starts the matching Facebook,
 * Google or Twitter manager. onCreateView sets binding before initViewModel and initView, because
 * both read it. The keyboard layout listener added in initView is removed in onDestroyView.
 */
package com.pelnemex.account.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.login2.FacebookLoginManager
import app.login2.GoogleLoginManager
import app.login2.TwitterLoginManager
import com.pelnemex.account.bean.ThirdLoginItem
import com.pelnemex.account.databinding.LayoutAccountLoginPwdBinding
import com.pelnemex.account.ui.activity.AccountLoginActivity
import com.pelnemex.account.ui.activity.AccountResetPwdActivity
import app.account.register.PolicyLinks
import app.login.ui.ClickDebouncer
import com.pelnemex.account.bean.State
import com.pelnemex.baselib.util.DensityUtil
import com.pelnemex.common.DeviceUtil
import com.pelnemex.common.MainHandlerHolder
import com.pelnemex.common.StringMatchUtil
import com.pelnemex.common.function.DeviceInfoUtil
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.network.NetworkUtil
import com.pelnemex.common.toast.ToastUtil
import com.pelnemex.mvvmframework.BaseFragment
import com.drakeet.multitype.MultiTypeAdapter
import account.sdk.core.AppConfig
import res.StringRes
import analytics.EventReporter
import analytics.EventTracker
import util.HideViewRunnable
import util.ViewUtil
import util.applyTitleStyle
import util.bindClearIcon
import util.observeInputs
import util.onImeAction
import binder.ThirdLoginViewBinder
import viewmodel.LoginParams
import viewmodel.LoginViewModel

class PwdFragment : BaseFragment() {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so its login state belongs to this
     * screen only.
     */
    private lateinit var viewModel: LoginViewModel
    private lateinit var binding: LayoutAccountLoginPwdBinding
    /**
     * Scoped to the activity, so the account and pending login type it holds are shared with the
     * host and its other fragments.
     */
    private val loginParams by activityViewModels<LoginParams>()
    /**
     * Its list comes from viewModel.thirdLoginItems. ThirdLoginItem is registered in initView
     * before the adapter is attached to the list.
     */
    private val multiTypeAdapter = MultiTypeAdapter()

    //是否显示键盘
    private var keyboardShown = false
    /** Added to the window's layout passes with the view, and removed in onDestroyView. */
    private lateinit var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener

    /**
     * Every third-party tap must pass the policy check first. Item types other than the three
     * matched here do nothing.
     */
    private val thirdLoginBinder =
        ThirdLoginViewBinder(object : ThirdLoginViewBinder.OnItemClickListener {
            override fun onItemClick(item: ThirdLoginItem, view: View) {
                if (!isPolicyChecked()) {
                    return
                }
                when (item.type) {
                    ThirdLoginItem.THIRD_LOGIN_FACEBOOK -> {
                        loginWithFacebook(view.context)
                    }

                    ThirdLoginItem.THIRD_LOGIN_GOOGLE -> {
                        loginWithGoogle(view.context)
                    }

                    ThirdLoginItem.THIRD_LOGIN_TWITTER -> {
                        loginWithTwitter(view.context)
                    }
                }
            }
        })

    private val loginClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // The type is taken from the account text before validation, so a click with invalid
            // input is still tracked.
            EventTracker.trackClick("PwdFragment", getLoginType())
            attemptLogin()
        }
    }

    /**
     * A tick can only enable the button; clearing the box leaves it enabled. In that case
     * isPolicyChecked in attemptLogin is what blocks the login.
     */
    private val checkBoxClickListener = View.OnClickListener {
        binding.ivCheckBox.apply {
            isSelected = isSelected.not()
        }
        //同意协议之后检测一下按钮可用
        if (binding.etAccount.text.toString().isNotEmpty() &&
            binding.etPassword.text.toString().isNotEmpty()
        ) {
            binding.tvLogin.isEnabled = true
        }
    }

    /**
     * Splits failures by HTTP code. An error that arrives with a 200 passes error.status to
     * showLoginErrorToast. 401 and 403, 400, and any other code each log a line and show a fixed
     * message.
     */
    private fun handleLoginResponse(error: State.Error) {
        when (error.httpResponseCode) {
            200 -> showLoginErrorToast(error.status)
            403, 401 -> {
                Logger.error("登录 授权失败或者认证失败 反馈给后台询问理由！")
                ToastUtil.show(
                    activity,
                    StringRes.loginFailed
                )
            }

            400 -> {
                Logger.error("登录请求的参数错误，和后台对接不上，请检查！")
                ToastUtil.show(
                    activity,
                    StringRes.loginParamError
                )
            }

            else -> {
                Logger.error("登录 后台挂了？恭喜你了。")
                ToastUtil.show(
                    activity,
                    StringRes.loginFailed
                )
            }
        }
    }

    /**
     * Starts only while attached to an activity. A detached fragment or a fast repeat click
     * neither starts the login nor tracks it.
     */
    private fun loginWithTwitter(context: Context) {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        activity?.let {
            TwitterLoginManager.start(it)
            EventTracker.trackThirdLogin("PwdFragment", "twitter")
        }
    }

    private fun showLoginErrorToast(errorCode: Int) {
        // Unknown error codes fall to the generic login error. The -205, -202 and -200 cases toast
        // through context, the others through activity.
        when (errorCode) {
            -307 ->
                ToastUtil.show(
                    activity,
                    StringRes.errorCode307
                )

            -304 ->
                ToastUtil.show(
                    activity,
                    StringRes.errorCode304
                )

            -227 ->
                ToastUtil.show(
                    activity,
                    StringRes.errorCode227
                )

            -205 ->
                ToastUtil.show(context, StringRes.errorCode205)

            -202 ->
                ToastUtil.show(context, StringRes.errorCode202)

            -200 ->
                ToastUtil.show(context, StringRes.errorCode200)

            else ->
                ToastUtil.show(
                    activity,
                    StringRes.loginError
                )
        }
    }

    /**
     * A phone-number match gives "pwd" and anything else gives "email", including empty or invalid
     * text; for example "abc" gives "email".
     */
    private fun getLoginType() =
        if (StringMatchUtil.isPhoneNumber(binding.etAccount.text.toString())) "pwd" else "email"

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // These observers are bound to viewLifecycleOwner, so they stop with the view and are
        // added again when the view is rebuilt. Each raw response is reported for analytics,
        // except while the activity is finishing or destroyed.
        viewModel.loginResponse.observe(viewLifecycleOwner) { response ->
            activity?.let {
                if (it.isDestroyed || it.isFinishing) {
                    return@let
                }
                EventReporter.report(it, "PwdFragment", getLoginType(), response)
            }
        }
        viewModel.loginState.observe(viewLifecycleOwner) { result ->
            val activity = activity as? AccountLoginActivity
            when (result) {
                is State.Loading -> {
                    activity?.showLoadingDialog("", false)
                }

                is State.Error -> {

                    activity?.hideLoadingDialog()
                    handleLoginResponse(result)
                    EventTracker.trackError("PwdFragment", getLoginType(), "api error", result.status.toString())
                }

                else -> {
                    // Any other state, such as success, only closes the dialog here.
                    activity?.hideLoadingDialog()
                }
            }
        }

        viewModel.thirdLoginItems.observe(viewLifecycleOwner) { items ->
            multiTypeAdapter.items = items
            // The whole list is replaced and every row is redrawn.
            multiTypeAdapter.notifyDataSetChanged()
        }
    }


    private fun initView() {
        binding.tvTitle.applyTitleStyle()
        multiTypeAdapter.register(ThirdLoginItem::class.java, thirdLoginBinder)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        linearLayoutManager.stackFromEnd = false
        binding.rvLogin.layoutManager = linearLayoutManager
        binding.rvLogin.adapter = multiTypeAdapter
        // AppConfig is read once per created view, so a change to its switches shows only when the
        // view is next built.
        binding.flThirdLogin.isVisible = AppConfig.getInstance().isThirdPartyEnabled

        with(binding.layoutAccountReset) {
            // Hides the password-login link and sends message-login back to the activity's home
            // fragment.
            tvPsdLogin.isVisible = false
            tvMsgLogin.setOnClickListener {
                (activity as? AccountLoginActivity)?.fragmentSwitcher?.showHomeFragment()
            }

            tvResetPsd.setOnClickListener {
                // Debounced by the same ClickDebouncer as the other entry points, so one fast tap
                // can block another.
                if (ClickDebouncer.isFastClick()) {
                    return@setOnClickListener
                }
                startActivity(
                    Intent(
                        activity,
                        AccountResetPwdActivity::class.java
                    )
                )
            }
        }

        binding.llRegister.apply {
            isVisible = true
            // The shared listener opens registration with the host activity's start extras.
            setOnClickListener(RegisterClickListener)
        }

        // 判断键盘状态
        keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rootView = binding.root.rootView
            val screenHeight = rootView.height
            // The keyboard counts as shown when the window root is more than 200dp taller than
            // this fragment's root. For example, a 2000px root over a 1200px fragment at 3x
            // density leaves 800px, which is above 600px, so it counts as shown.
            val keypadHeight = screenHeight - binding.root.height
            if (keypadHeight > DensityUtil.dp2px(binding.root.context, 200f)) {
                keyboardShown = true
            } else {
                // The list is redrawn once, when the keyboard goes from shown to hidden, not on
                // every layout pass.
                if (keyboardShown) {
                    keyboardShown = false
                    multiTypeAdapter.notifyDataSetChanged()
                }
            }
        }
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)

        if (AppConfig.getInstance().isThirdPartyEnabled.not()) {
            binding.flThirdLogin.isVisible = false
        }
        // With email login on, the hint asks for an email; otherwise it asks for a general
        // account.
        binding.etAccount.setHint(if (AppConfig.getInstance().isEmailLoginEnabled) StringRes.emailHint else StringRes.accountHint)
        binding.ivClearAccountIcon.bindClearIcon(binding.etAccount)
        binding.ivClearPasswordIcon.bindClearIcon(binding.etPassword)
        binding.tvLogin.setOnClickListener(loginClickListener)
        // The button starts disabled and is enabled only through observeInputs or by
        // ticking the box with both fields filled.
        binding.tvLogin.isEnabled = false
        //默认不勾选协议
        binding.ivCheckBox.isSelected = false
        binding.ivCheckBox.setOnClickListener(checkBoxClickListener)
        // The box still starts unticked. This only forces it visible for the "chn-huawei" channel;
        // elsewhere it keeps the layout's visibility.
        if (DeviceInfoUtil.getAppMetaData(activity, "category") == "chn-huawei") {
            binding.ivCheckBox.isVisible = true
        }
        binding.etPassword.typeface = Typeface.DEFAULT
        // On Huawei devices at API 27 and above, the field uses plain text input, and masking
        // comes only from the password transformation.
        if (DeviceUtil.isHuawei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            binding.etPassword.inputType = android.text.InputType.TYPE_CLASS_TEXT
            binding.etPassword.transformationMethod =
                PasswordTransformationMethod.getInstance()
        }

        binding.etAccount.observeInputs(binding.etPassword) { enabled ->
            binding.tvLogin.isEnabled = enabled
        }

        binding.etAccount.typeface = Typeface.DEFAULT
        // Account text is shown as typed, with no masking.
        binding.etAccount.transformationMethod = HideReturnsTransformationMethod.getInstance()
        binding.ivSetPwdIcon.setOnClickListener {
            // The icon is set to the state after the toggle. Selected means the password will be
            // shown: hidden text gives selected, then showPassword runs.
            binding.ivSetPwdIcon.isSelected = !isPasswordVisible()
            if (isPasswordVisible()) {
                hidePassword()
            } else {
                showPassword()
            }
        }
        binding.ivSetPwdIcon.isSelected = false
        // On the account field, the keyboard action moves on to the password field. On the
        // password field it taps login, so the same checks in attemptLogin run.
        binding.etAccount.onImeAction { showKeyboard(binding.etPassword, binding.etPassword.context) }
        binding.etPassword.onImeAction { binding.tvLogin.performClick() }
        PolicyLinks.applyPolicyLinks(requireActivity(), binding.tvPolicy)

        // Prefills the account from the shared LoginParams.
        binding.etAccount.setText(loginParams.account)

        // A login type passed in from the activity starts that third-party login straight away,
        // once a screen (the first form takes it). It still passes the blocked-login check but not
        // the policy check, and unknown values do nothing.
        loginParams.takeType()?.let {
            when (it) {
                "facebook" -> loginWithFacebook(binding.root.context)
                "google" -> loginWithGoogle(binding.root.context)
                "twitter" -> loginWithTwitter(binding.root.context)
            }
        }
    }

    private fun hidePassword() {
        binding.etPassword.transformationMethod =
            PasswordTransformationMethod.getInstance()
        // Moves the caret to the end, because it would otherwise not stay there after the
        // transformation is swapped.
        binding.etPassword.setSelection(binding.etPassword.text.toString().length)
    }

    /**
     * Only the hide-returns transformation counts as visible; any other state, including the
     * password transformation, counts as hidden.
     */
    private fun isPasswordVisible(): Boolean =
        binding.etPassword.transformationMethod is HideReturnsTransformationMethod

    /**
     * Checks run in this order: policy, empty account, account format, empty password, password
     * length, then network. The first failure shows a toast and stops the login. With email login
     * on, only an email passes; otherwise a phone number or an email passes.
     */
    private fun attemptLogin() {
        val account = binding.etAccount.text.toString()
        val password = binding.etPassword.text.toString()
        if (!isPolicyChecked()) {
            return
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(
                context,
                StringRes.accountEmpty
            )
            return
        }
        if (AppConfig.getInstance().isEmailLoginEnabled) {
            if (!StringMatchUtil.isValidEmail(account)) {
                ToastUtil.show(
                    context,
                    StringRes.emailInvalid
                )
                return
            }
        } else if (!StringMatchUtil.isPhoneNumber(account) && !StringMatchUtil.isValidEmail(account)) {
            ToastUtil.show(
                context,
                StringRes.accountInvalid
            )
            return
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(context, StringRes.passwordEmpty)
            return
        } else if (password.length < 6 || password.length > 20) {
            ToastUtil.show(context, StringRes.passwordLength)
            return
        } else if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.show(
                activity,
                StringRes.networkError
            )
            // A missing network is also tracked, under the fixed code "10001".
            EventTracker.trackError("PwdFragment", getLoginType(), "net error", "10001")
            return
        }
        // Only a login that passes every check reaches the view model; its result comes back
        // through the observers in initViewModel.
        viewModel.login(account, password)
    }

    private fun showPassword() {
        binding.etPassword.transformationMethod =
            HideReturnsTransformationMethod.getInstance()
        binding.etPassword.setSelection(binding.etPassword.text.toString().length)
    }



    /**
     * With the box unticked, this shows the reminder and schedules it to hide after 2 seconds. On
     * API 23 and above it also closes the keyboard, then returns false so the caller stops. Each
     * repeated tap posts another delayed hide.
     */
    private fun isPolicyChecked(): Boolean {
        if (!binding.ivCheckBox.isSelected) {
            //弹出提醒框
            binding.ptvToast.apply {
                visibility = View.VISIBLE
                //2秒之后隐藏
                MainHandlerHolder.getMainHandler().postDelayed(HideViewRunnable(this), 2000)
                //关闭键盘
                activity?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val imm =
                            it.getSystemService(FragmentActivity.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(it.window.decorView.windowToken, 0)
                    }
                }
            }
            return false
        }
        return true
    }

    /**
     * Needs an attached activity, and fast repeat clicks are dropped, just as in loginWithTwitter.
     */
    private fun loginWithFacebook(context: Context) {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        activity?.let {
            FacebookLoginManager.start(it)
            EventTracker.trackThirdLogin("PwdFragment", "facebook")
        }
    }

    /**
     * Needs an attached activity, and fast repeat clicks are dropped, just as in loginWithTwitter.
     */
    private fun loginWithGoogle(context: Context) {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        activity?.let {
            GoogleLoginManager.start(it)
            EventTracker.trackThirdLogin("PwdFragment", "google")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's return value is ignored; the view shown is the root inflated into
        // binding.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = LayoutAccountLoginPwdBinding.inflate(inflater)
        initViewModel()
        initView()

        return binding.root
    }

    /**
     * Overrides the BaseFragment hook and asks the view model to refresh.
     */
    override fun initData() {
        viewModel.refresh()
    }

    override fun onDestroyView() {
        // Removes the listener before the view goes away, so later layout passes no longer run it
        // against this binding.
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            // Sets no arguments; inputs reach the fragment through the activity-scoped
            // LoginParams.
            return PwdFragment()
        }
    }
}

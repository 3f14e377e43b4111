/*
 * Runs the reset-password-by-email screen: the user requests an emailed captcha, enters it with a
 * new password, and submits the reset. onCreateView inflates the binding, wires input listeners in
 * initView, then creates the two view models and observes them in initViewModels. A captcha send
 * starts a countdown that locks the get-code button. A successful reset saves the returned user,
 * notifies last-login listeners and closes the host activity. Error states from either view model
 * go through handleResponse, which picks a toast from the HTTP code and then the business status.
 */
package com.pelnemex.account.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.pelnemex.account.databinding.FragmentEmailResetPwdBinding
import com.pelnemex.account.manager.LastLoginNotifyManager
import com.pelnemex.account.ui.activity.AccountResetPwdActivity
import com.pelnemex.common.StringMatchUtil
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.network.NetworkUtil
import com.pelnemex.common.toast.ToastUtil
import com.pelnemex.mvvmframework.BaseFragment
import com.pelnemex.account.bean.State
import res.StringRes
import store.UserStore
import analytics.EventTracker
import util.BindErrorHandler
import util.ViewUtil
import util.bindClearIcon
import util.observeInputs
import util.onImeAction
import viewmodel.CaptchaViewModel
import viewmodel.ResetViewModel

/**
 * The listeners set in initView read the lateinit view models only when they fire, so
 * initViewModels must finish before any user input reaches them.
 */
class ResetEmailPwdFragment : BaseFragment() {

    private lateinit var captchaViewModel: CaptchaViewModel
    private lateinit var resetViewModel: ResetViewModel

    /**
     * Assigned in onCreateView before any listener or observer touches it.
     */
    private lateinit var viewBinding: FragmentEmailResetPwdBinding

    /**
     * Shared error path for captcha and reset failures; it does nothing if the activity is gone or
     * finishing, so toasts never target a dying window.
     */
    private fun handleResponse(resource: State.Error) {
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // A 200 with an Error state means the request reached the server but was rejected, so the
        // app-level status decides the message.
        when (resource.httpResponseCode) {
            200 -> {
                showErrorByCode(resource.status)
            }

            400 -> {
                // BindErrorHandler gets the first chance at a 400; a true result means it already
                // handled the error, and the generic parameter toast is skipped.
                if (BindErrorHandler.handle(resource, activity)) {
                    return
                }
                Logger.error("注册请求的参数错误，和后台对接不上，请检查！")
                ToastUtil.show(activity, StringRes.paramsError)
            }

            403, 401 -> {
                Logger.error("注册 授权失败或者认证失败 反馈给后台询问理由！")
                ToastUtil.show(activity, StringRes.requestFailed)
            }

            else -> {
                Logger.error("注册 后台挂了？恭喜你了。")
                ToastUtil.show(activity, StringRes.requestFailed)
            }
        }
    }

    /**
     * Maps negative server status codes to specific toasts, for example -304 shows the
     * captcha-invalid message; any unlisted code falls back to the generic request-failed text.
     */
    private fun showErrorByCode(code: Int) {
        when (code) {
            -307 -> {
                ToastUtil.show(activity, StringRes.emailInvalidError)
            }

            -227 -> {
                ToastUtil.show(activity, StringRes.requestMaxError)
            }

            -202 -> {
                ToastUtil.show(context, StringRes.accountError)
            }

            -200 -> {
                ToastUtil.show(context, StringRes.userInvalidError)
            }

            -305 -> {
                ToastUtil.show(context, StringRes.passwordInvalidError)
            }

            -304 -> {
                ToastUtil.show(activity, StringRes.captchaInvalidError)
            }

            -303 -> {
                ToastUtil.show(context, StringRes.passwordFormatError)
            }

            else -> {
                ToastUtil.show(activity, StringRes.requestFailed)
            }
        }
    }

    override fun initData() {
    }

    private fun initView() {
        // Disabled until the email text watcher sees a valid address while no countdown runs.
        viewBinding.tvEmailGet.isEnabled = false
        viewBinding.tvEmailGet.setOnClickListener {
            val email = viewBinding.etEmail.text.toString()
            // checkEmail returns -2 for a bad format, -1 for empty and 1 for valid; any other
            // value falls through with no action.
            when (captchaViewModel.checkEmail(email)) {
                // 验证邮箱获取验证码
                -2 -> {
                    ToastUtil.show(context, StringRes.emailFormatError)
                }

                -1 -> {
                    ToastUtil.show(context, StringRes.emailEmpty)
                }

                1 -> {
                    //无网络提示
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        ToastUtil.show(context, StringRes.networkUnavailable)
                        return@setOnClickListener
                    }
                    captchaViewModel.sendEmailCaptcha(email)
                }
            }
        }
        viewBinding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val email = s.toString()
                // A missing countdown value counts as -1, meaning no timer is running.
                val countdown = captchaViewModel.countdown.value ?: -1
                //有定时器在运行的时候，不可以再点击这个按钮
                if (countdown < 0) {
                    // While a timer runs, typing leaves the button alone; with the countdown at 10
                    // it stays disabled even for a valid email.
                    viewBinding.tvEmailGet.isEnabled = StringMatchUtil.isValidEmail(email)
                }
            }
        })
        viewBinding.tvSubmit.setOnClickListener {

            val email = viewBinding.etEmail.text.toString()
            val emailCaptcha = viewBinding.etEmailCaptcha.text.toString()
            val password = viewBinding.etPassword.text.toString()
            // checkParams codes run from -5 (bad password format) to -1 (empty email); only 1
            // leads to a network check and the reset call.
            when (resetViewModel.checkParams(email, emailCaptcha, password)) {
                -5 -> {
                    ToastUtil.show(context, StringRes.passwordFormatError)
                }

                -4 -> {
                    ToastUtil.show(context, StringRes.passwordEmpty)
                }

                -3 -> {
                    ToastUtil.show(context, StringRes.captchaEmpty)
                }

                -2 -> {
                    ToastUtil.show(context, StringRes.emailFormatError)
                }

                -1 -> {
                    ToastUtil.show(context, StringRes.emailEmpty)
                }

                1 -> {
                    //无网络提示
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        ToastUtil.show(context, StringRes.networkUnavailable)
                        //异常上报只上报无网络
                        EventTracker.trackError("ResetEmailPwdFragment", "emailForReset", "net error", "10001")
                        return@setOnClickListener
                    }
                    // The argument order is email, password, captcha, which differs from the order
                    // passed to checkParams.
                    resetViewModel.resetPassword(email, password, emailCaptcha)
                }
            }
        }
        viewBinding.ivClearEmailIcon.bindClearIcon(viewBinding.etEmail)
        viewBinding.ivClearEmailPwdIcon.bindClearIcon(viewBinding.etPassword)
        viewBinding.ivPwdIcon.setOnClickListener {
            // The icon's selected state is set to the opposite of the current visibility before
            // toggling, so it matches the new state: a hidden password becomes shown and the icon
            // becomes selected.
            viewBinding.ivPwdIcon.isSelected = !ViewUtil.isPasswordVisible(viewBinding.etPassword)
            if (ViewUtil.isPasswordVisible(viewBinding.etPassword)) {
                ViewUtil.hidePassword(viewBinding.etPassword)
            } else {
                ViewUtil.showPassword(viewBinding.etPassword)
            }
        }
        viewBinding.ivPwdIcon.isSelected = false
        viewBinding.etPassword.typeface = Typeface.DEFAULT
        // The submit button's enabled state follows whatever boolean observeInputs reports for the
        // captcha and email fields.
        viewBinding.etEmailCaptcha.observeInputs(viewBinding.etEmail) {
            viewBinding.tvSubmit.isEnabled = it
        }
        // The IME actions chain focus from email to captcha to password, and the last one triggers
        // submit through performClick.
        viewBinding.etEmail.onImeAction {
            showKeyboard(viewBinding.etEmailCaptcha, viewBinding.etEmailCaptcha.context)
        }
        viewBinding.etEmailCaptcha.onImeAction {
            showKeyboard(viewBinding.etPassword, viewBinding.etPassword.context)
        }
        viewBinding.etPassword.onImeAction {
            viewBinding.tvSubmit.performClick()
        }
    }

    private fun initViewModels() {
        captchaViewModel = ViewModelProvider(
            this,
            CaptchaViewModel.Factory("resetpwd"),
        )[CaptchaViewModel::class.java]
        // Each successful send shows a toast, starts the countdown and moves focus to the captcha
        // field.
        captchaViewModel.captchaSent.observe(viewLifecycleOwner) {
            ToastUtil.show(getActivity(), StringRes.captchaSent)
            captchaViewModel.startCountdown()
            showKeyboard(viewBinding.etEmailCaptcha, viewBinding.etEmailCaptcha.context)
        }
        captchaViewModel.countdown.observe(viewLifecycleOwner) {
            // A value of 42 shows "42s" with the button disabled; a negative value restores the
            // get-captcha label and enables it.
            viewBinding.tvEmailGet.isEnabled = it < 0
            viewBinding.tvEmailGet.text = if (it < 0) {
                getString(StringRes.getCaptcha)
            } else {
                "${it}s"
            }
        }
        captchaViewModel.captchaState.observe(viewLifecycleOwner) {
            if (it is State.Error) {
                handleResponse(it)
            }
        }
        resetViewModel = ViewModelProvider(this)[ResetViewModel::class.java]
        // Any emitted user info is treated as a successful reset.
        resetViewModel.userInfoLiveData().observe(viewLifecycleOwner) {
            Logger.debug("重置密码成功")
            UserStore.getInstance().save(JSON.toJSONString(it))
            UserStore.getInstance().save(JSON.toJSONString(it))
            (activity as? AccountResetPwdActivity)?.onBackPressed()
            EventTracker.trackSuccess("resetEmailPwd", "emailForReset")
            // Listeners get the token and profile fields of the new session, tagged with the
            // source "emailForReset".
            LastLoginNotifyManager.notifyListeners(LastLoginNotifyManager.UserShortInfo(it.api_token, it.user.avatar, it.user.nickname, it.user.email, "emailForReset"))
            ToastUtil.show(getActivity(), StringRes.resetPasswordSuccess)
        }
        // Reset failures share handleResponse with captcha failures, so both show the same
        // code-to-message mapping.
        resetViewModel.stateLiveData().observe(viewLifecycleOwner) {
            if (it is State.Error) {
                handleResponse(it)
            }
        }
    }
    /**
     * initView runs before initViewModels, so the views are wired before the observers can push
     * countdown or error state into them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentEmailResetPwdBinding.inflate(inflater)
        initView()
        initViewModels()
        return viewBinding.root
    }
}

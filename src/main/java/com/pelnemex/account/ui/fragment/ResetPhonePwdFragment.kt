/*
 * Drives the phone-based password reset screen, where the user picks a country code, requests an
 * SMS captcha, enters the captcha and a new password, and submits. onCreateView registers a
 * country-code observer, inflates the binding, wires the views in initView and then builds the
 * view models in initViewModels. The click and text listeners read the view models only when they
 * fire, which happens after initViewModels has assigned them. The captcha button's enabled state
 * is shared by three paths: the phone text watcher, the countdown observer and the country
 * observer. Errors from both view models go through handleResponse.
 */
package com.pelnemex.account.ui.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.pelnemex.account.databinding.FragmentPhoneResetPwdBinding
import com.pelnemex.account.manager.LastLoginNotifyManager
import com.pelnemex.account.ui.activity.AccountCountryAreaActivity
import com.pelnemex.account.ui.activity.AccountResetPwdActivity
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.network.NetworkUtil
import com.pelnemex.common.toast.ToastUtil
import com.pelnemex.mvvmframework.BaseFragment
import java.util.Observable
import java.util.Observer
import com.pelnemex.account.bean.State
import res.StringRes
import store.UserStore
import account.sdk.events.CountryCodeObservable
import app.ui.nav.ActivityNavigator
import app.ui.nav.CountryCodeHelper
import analytics.EventTracker
import util.BindErrorHandler
import com.pelnemex.common.StringMatchUtil
import util.ViewUtil
import util.bindClearIcon
import util.observeInputs
import util.onImeAction
import viewmodel.CaptchaViewModel
import viewmodel.ResetViewModel

class ResetPhonePwdFragment : BaseFragment() {

    /**
     * Assigned in onCreateView before anything else touches views; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPhoneResetPwdBinding

    private lateinit var resetViewModel: ResetViewModel

    private lateinit var captchaViewModel: CaptchaViewModel

    /**
     * Chooses a toast by HTTP code. It returns early when the fragment has no activity or the
     * activity is finishing or destroyed, so no toast is shown on a dying screen.
     */
    private fun handleResponse(response: State.Error) {
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        when (response.httpResponseCode) {
            // A 200 inside an Error state is a business-level failure, and its status carries the
            // server code that showErrorToast maps.
            200 -> {
                // 获取错误码
                showErrorToast(response.status)
            }
            // Authorization failures get the same generic server tip as unexpected codes, plus a
            // log line.
            403, 401 -> {
                Logger.error("注册 授权失败或者认证失败 反馈给后台询问理由！")
                ToastUtil.show(activity, StringRes.serverErrorTip)
            }
            // BindErrorHandler gets the first chance; the generic parameter tip appears only when
            // it returns false.
            400 -> if (!BindErrorHandler.handle(response, activity)) {
                // 请求的参数错误，和后台对接不上，请检查！
                Logger.error("注册请求的参数错误，和后台对接不上，请检查！")
                ToastUtil.show(activity, StringRes.paramErrorTip)
            }
            else -> {
                Logger.error("注册 后台挂了？恭喜你了。")
                ToastUtil.show(activity, StringRes.serverErrorTip)
            }
        }
    }

    /**
     * 弹出错误提示
     */
    private fun showErrorToast(errorCode: Int) {
        // Maps the server's negative codes to specific tips, for example -303 to errorCode303Tip.
        // Any unlisted code falls through to the generic server error.
        when (errorCode) {
            -303 -> ToastUtil.show(context, StringRes.errorCode303Tip)
            -304 -> ToastUtil.show(activity, StringRes.errorCode304Tip)
            -305 -> ToastUtil.show(context, StringRes.errorCode305Tip)
            -227 -> ToastUtil.show(activity, StringRes.errorCode227Tip)
            -200 -> ToastUtil.show(context, StringRes.errorCode200Tip)
            -307 -> ToastUtil.show(activity, StringRes.errorCode307Tip)
            -202 -> ToastUtil.show(context, StringRes.errorCode202Tip)
            // 服务器报错
            else -> ToastUtil.show(activity, StringRes.serverErrorTip)
        }
    }



    private fun initView() {
        binding.tvCountryCode.text = CountryCodeHelper.getCountryCode()
        // 默认获取验证码置灰，手机号输入的格式随后判
        binding.tvGet.isEnabled = false
        binding.tvGet.setOnClickListener {
            val phone = binding.etPhone.text.toString()
            // checkPhone results used here are 1 for valid, -1 for empty and -2 for a bad format;
            // any other value does nothing.
            when (captchaViewModel.checkPhone(phone)) {
                1 -> {
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        ToastUtil.show(context, StringRes.networkUnavailableTip)
                        return@setOnClickListener
                    }
                    // The label holds a code like "+86", which becomes 86 after the plus is
                    // stripped. If parsing fails, the exception is only logged, so no captcha is
                    // requested and the user sees no message.
                    try {
                        val countryCode =
                            binding.tvCountryCode.text.toString().replace("+", "").toInt()
                        captchaViewModel.sendCaptcha(phone, countryCode)
                    } catch (e: Exception) {
                        Logger.debug("重置密码页面，国家码错误 ${binding.tvCountryCode.text}")
                    }
                }
                -1 -> ToastUtil.show(context, StringRes.phoneEmptyTip)

                -2 -> ToastUtil.show(context, StringRes.phoneInvalidTip)

            }
        }
        binding.tvSubmit.setOnClickListener {
            // 提交在ViewModel处统一判断错误
            val phone = binding.etPhone.text.toString()
            val captcha = binding.etCaptcha.text.toString()
            val password = binding.etSetPassword.text.toString()
            // checkInput returns 1 when all input is acceptable and -1 to -5 for specific faults;
            // -5 reuses the tip for server code -303.
            when (resetViewModel.checkInput(phone, captcha, password)) {
                1 -> {
                    // 重置
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        ToastUtil.show(context, StringRes.networkUnavailableTip)
                        // An offline submit is also reported as a tracked error before the click
                        // is abandoned.
                        EventTracker.trackError(
                            "ResetPhonePwdFragment",
                            "phoneForReset",
                            "net error",
                            "10001"
                        )
                        return@setOnClickListener
                    }
                    try {
                        val countryCode =
                            binding.tvCountryCode.text.toString().replace("+", "").toInt()
                        resetViewModel.resetPassword(phone, password, captcha, countryCode)
                    } catch (e: Exception) {
                        Logger.debug("重置密码页面，国家码错误 ${binding.tvCountryCode.text}")
                    }
                }
                -1 -> ToastUtil.show(context, StringRes.phoneEmptyTip)
                
                -2 -> ToastUtil.show(context, StringRes.phoneInvalidTip)
                
                -3 -> ToastUtil.show(context, StringRes.captchaEmptyTip)

                -4 -> ToastUtil.show(context, StringRes.passwordInvalidTip)

                -5 -> ToastUtil.show(context, StringRes.errorCode303Tip)

            }
        }
        // 清除电话号码
        binding.ivClearPhoneIcon.bindClearIcon(binding.etPhone)
        // 清除密码
        binding.ivClearPhonePwdIcon.bindClearIcon(binding.etSetPassword)
        // 设置密码是否隐藏或者显示
        binding.ivSetPwdIcon.setOnClickListener {
            // The selected state is set to the opposite of the current visibility before toggling,
            // so it matches the field afterwards. A hidden password gives selected = true and then
            // showPassword.
            binding.ivSetPwdIcon.isSelected = !ViewUtil.isPasswordVisible(binding.etSetPassword)
            if (ViewUtil.isPasswordVisible(binding.etSetPassword)) {
                ViewUtil.hidePassword(binding.etSetPassword)
            } else {
                ViewUtil.showPassword(binding.etSetPassword)
            }
        }
        // 国家码
        binding.llCountryCode.setOnClickListener {
            // The current code is passed as the default. This fragment updates the label only
            // through countryObserver, not through an activity result.
            val intent = Intent(activity, AccountCountryAreaActivity::class.java)
            intent.putExtra("default_key", binding.tvCountryCode.text.toString())
            ActivityNavigator.startActivityWithTransition(activity, intent)
        }
        // 密码框使用默认字体
        binding.etSetPassword.typeface = Typeface.DEFAULT
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // 手机号文字改变要判断当前验证码的倒计时状态
                val phone = s.toString()
                // A null countdown counts as -1, meaning no countdown is running.
                val lastTime = captchaViewModel.countdown.value ?: -1
                if (lastTime < 0) {
                    // 倒计时已经结束才判断，否者交给计时器
                    binding.tvGet.isEnabled = StringMatchUtil.isPhoneNumber(phone)
                }
            }
        })
        // 设置提交按钮是否可点
        binding.etPhone.observeInputs(binding.etCaptcha) {
            isEnable -> binding.tvSubmit.isEnabled = isEnable
        }
        // The IME action moves focus from phone to captcha to password.
        binding.etPhone.onImeAction {
            showKeyboard(binding.etCaptcha, binding.etCaptcha.context)
        }
        binding.etCaptcha.onImeAction {
            showKeyboard(binding.etSetPassword, binding.etSetPassword.context)
        }
        binding.etSetPassword.onImeAction {
            // 回车为提交
            binding.tvSubmit.performClick()
        }

    }

    /**
     * Must run after the binding exists, because every observer writes to binding views. The
     * observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
     */
    private fun initViewModels() {
        resetViewModel = ViewModelProvider(this).get(ResetViewModel::class.java)
        resetViewModel.userInfoLiveData().observe(viewLifecycleOwner, androidx.lifecycle.Observer { userData ->
            // 重置密码成功
            Logger.debug("重置密码成功")
            UserStore.getInstance().save(JSON.toJSONString(userData))
            // 更新缓存
            UserStore.getInstance().save(JSON.toJSONString(userData))

            // 通知登录日志
            with(LastLoginNotifyManager) {
                // The short info is tagged "phoneForReset" as its source before it is broadcast to
                // LastLoginNotifyManager's listeners.
                val shortUserInfo = LastLoginNotifyManager.UserShortInfo(
                    userData.api_token,
                    userData.user.avatar, userData.user.nickname, userData.user.telephone,
                    "phoneForReset"
                )
                notifyListeners(shortUserInfo)
            }
            // 结束界面
            if (activity is AccountResetPwdActivity) {
                (activity as AccountResetPwdActivity).onBackPressed()
            }
            EventTracker.trackSuccess("resetPhonePwd", "phoneForReset")
            ToastUtil.show(activity, StringRes.resetSuccessTip)
        })

        // Only Error states are acted on; every other state is ignored here.
        resetViewModel.stateLiveData().observe(viewLifecycleOwner) { resource ->
            when (resource) {
                // 错误
                is State.Error -> handleResponse(resource)
                else -> {
                }
            }
        }
        captchaViewModel = ViewModelProvider(this, CaptchaViewModel.Factory("resetpwd")).get(
            CaptchaViewModel::class.java)

        captchaViewModel.captchaSent.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            // 发送验证码成功
            ToastUtil.show(activity, StringRes.captchaSentTip)
            // The countdown starts only after a successful send, and focus then moves to the
            // captcha field.
            captchaViewModel.startCountdown()
            showKeyboard(binding.etCaptcha, binding.etCaptcha.context)
        })

        captchaViewModel.countdown.observe(viewLifecycleOwner, androidx.lifecycle.Observer { seconds ->
            binding.tvGet.isEnabled = seconds < 0
            binding.tvGet.text = if (seconds < 0) getString(StringRes.captchaButtonText) else "${seconds}s"
        })

        captchaViewModel.captchaState.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                // 错误
                is State.Error -> handleResponse(resource)
                else -> {
                }
            }
        }
    }

    /**
     * Receives updates from CountryCodeObservable. A String argument replaces the country label.
     * In every case, the captcha button is then re-evaluated against the phone format, but only
     * when no countdown is running.
     */
    private val countryObserver = Observer { _: Observable?, arg: Any? ->
        if (arg is String) {
            binding.tvCountryCode.text = arg
        }

        val second = captchaViewModel.countdown.value ?: -1
        if (second < 0) {
            binding.tvGet.isEnabled = StringMatchUtil.isPhoneNumber(binding.etPhone.text.toString())
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Paired with deleteObserver in onDestroyView so the singleton does not keep calling into
        // a destroyed view.
        CountryCodeObservable.getInstance().addObserver(countryObserver)
        binding = FragmentPhoneResetPwdBinding.inflate(inflater)
        initView()
        initViewModels()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs while binding is still set, since the keyboard is hidden through the captcha field.
        hideKeyboard(binding.etCaptcha, binding.etCaptcha.context)
        CountryCodeObservable.getInstance().deleteObserver(countryObserver)
    }

    /**
     * Intentionally empty; all setup happens in onCreateView.
     */
    override fun initData() {}
}

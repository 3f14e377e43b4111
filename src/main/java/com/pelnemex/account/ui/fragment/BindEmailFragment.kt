/*
 * Lets the user enter an email and submit it, with the current area code, user id and token, to
 * BindViewModel. The id and token arrive in fragment arguments and are read in onCreateView, which
 * also registers a country-code observer that onDestroyView removes. Submit checks emptiness,
 * format and network before calling bindEmail. Results come back in two ways: userLiveData saves
 * the user and leaves, and loginState drives the shared loading dialog and maps errors to toasts
 * by HTTP code and status.
 */
package com.pelnemex.account.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.pelnemex.account.databinding.FragmentBindEmailBinding
import com.pelnemex.account.ui.activity.AccountBinderActivity
import com.pelnemex.account.ui.activity.AccountCountryAreaActivity
import com.pelnemex.common.StringMatchUtil
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.network.NetworkUtil
import com.pelnemex.common.toast.ToastUtil
import com.pelnemex.mvvmframework.BaseFragment
import java.util.Observable
import java.util.Observer
import com.pelnemex.account.bean.State
import res.StringRes
import manager.AccountManager
import account.sdk.events.CountryCodeObservable
import app.ui.nav.ActivityNavigator
import app.ui.nav.CountryCodeHelper
import analytics.EventTracker
import util.BindErrorHandler
import util.applyTitleStyle
import util.onImeAction
import util.watchValid
import viewmodel.BindViewModel
import viewmodel.DialogViewModel

/**
 * 绑定邮箱的界面。
 */
class BindEmailFragment() : BaseFragment() {

    /** The user id and token travel in the arguments, so the system can create the fragment again. */
    constructor(userId: String, token: String) : this() {
        // These keys must match the ones read in onCreateView.
        arguments = Bundle().apply { putString("user_id", userId); putString("token", token) }
    }

    private var userId = ""
    private var token = ""

    private lateinit var dialogViewModel: DialogViewModel
    private lateinit var bindViewModel: BindViewModel

    private lateinit var viewBinding: FragmentBindEmailBinding

    /**
     * Fires when CountryCodeObservable notifies; the argument is always cast to String, so any
     * other payload would throw.
     */
    private val countryObserver = object : Observer {
        override fun update(o: Observable?, arg: Any?) {
            // viewBinding is assigned before this observer is registered, so the lateinit binding
            // is ready whenever it runs.
            viewBinding.tvCountry.text = arg as String
        }
    }

    private fun handleApiError(state: State.Error) {
        // Shows nothing if the fragment is detached or its activity is closing.
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        // A 200 still counts as an error here, and state.status picks the message; 400, 401, 403
        // and every other code get fixed messages.
        when (state.httpResponseCode) {
            400 -> {
                // When BindErrorHandler returns true, both the generic toast and the tracking call
                // at the end are skipped.
                if (BindErrorHandler.handle(state, activity)) {
                    return
                }

                // 请求的参数错误，和后台对接不上，请检查！
                Logger.error("注册请求的参数错误，和后台对接不上，请检查！")
                ToastUtil.show(activity, StringRes.requestParamError)
            }

            401, 403 -> {
                // 授权失败或者认证失败 反馈给后台询问理由！
                Logger.error("注册 授权失败或者认证失败 反馈给后台询问理由！")
                ToastUtil.show(activity, StringRes.requestFailed)
            }

            200 -> showErrorToast(state.status)
            else -> {
                // 后台挂了？恭喜你了。
                Logger.error("注册 后台挂了？恭喜你了。")
                ToastUtil.show(activity, StringRes.requestFailed)
            }
        }

        // Runs for every case except a 400 that BindErrorHandler consumed; for example, a 403 with
        // status -1 is sent as "403/-1".
        EventTracker.trackError("BindEmailFragment", "bindEmail", "api error", "${state.httpResponseCode}/${state.status}")
    }

    private fun showErrorToast(errorCode: Int) {
        with(viewBinding) {
            // Only -206 and -204 have their own messages; any other status, such as -1, gets the
            // generic bind-failed text.
            when (errorCode) {
                -206 -> ToastUtil.show(activity, StringRes.bindErrorCode206)

                -204 -> ToastUtil.show(activity, StringRes.bindErrorCode204)

                else -> ToastUtil.show(activity, StringRes.bindFailed)
            }
        }
    }

    override fun initData() = Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing key falls back to an empty string, but requireArguments throws if no bundle
        // was set, as happens when the fragment is built with the no-argument constructor.
        userId = requireArguments().getString("user_id", "")
        token = requireArguments().getString("token", "")
        viewBinding = FragmentBindEmailBinding.inflate(inflater)
        // Registered here and removed in onDestroyView, so the observer lives only as long as the
        // view.
        CountryCodeObservable.getInstance().addObserver(countryObserver)

        // bindViewModel must be set before setupViews wires the submit click that uses it.
        setupViewModels()
        setupViews()
        return viewBinding.root
    }

    private fun setupViews() {
        viewBinding.apply {
            tvTitle.applyTitleStyle()

            tvSubmit.setOnClickListener {
                // The area code is read from CountryCodeHelper at click time, not from the text
                // shown in tvCountry.
                val areaCode = CountryCodeHelper.getCountryCode()
                val email = etEmail.text.toString()

                // Checks run in order: empty, then format, then network. The first failure shows a
                // toast and stops, and only the network failure is tracked, with code 10001.
                if (TextUtils.isEmpty(email)) {
                    ToastUtil.show(context, StringRes.emailEmpty)
                    return@setOnClickListener
                }

                if (!StringMatchUtil.isValidEmail(email)) {
                    ToastUtil.show(context, StringRes.emailInvalid)
                    return@setOnClickListener
                }

                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    // 当前无网络连接
                    ToastUtil.show(activity, StringRes.networkUnavailable)
                    EventTracker.trackError("BindEmailFragment", "bindEmail", "net error", "10001")
                    return@setOnClickListener
                }

                bindViewModel.bindEmail(userId, token, email, areaCode)
            }

            rlCountry.setOnClickListener {
                val intent = Intent(activity, AccountCountryAreaActivity::class.java).apply {
                    // The picker gets the current code under default_key.
                    putExtra("default_key", CountryCodeHelper.getCountryCode())
                }
                ActivityNavigator.startActivityWithTransition(activity, intent)
            }

            tvCountry.setText(CountryCodeHelper.getCountryCode())
            // The keyboard action goes through the same click handler, so the same checks apply.
            etEmail.onImeAction { tvSubmit.performClick() }

            // The submit button follows the flag that watchValid passes for the email field.
            etEmail.watchValid {
                tvSubmit.isEnabled = it
            }
        }
    }

    private fun setupViewModels() {
        bindViewModel = ViewModelProvider(this)[BindViewModel::class.java]
        // On success the user is stored as JSON, the event is tracked and a toast is shown; the
        // host is closed only when it is an AccountBinderActivity.
        bindViewModel.userLiveData.observe(viewLifecycleOwner) { user ->
            AccountManager.getInstance().saveUser(JSON.toJSONString(user))
            EventTracker.trackSuccess("BindEmailFragment", "bindEmail")

            ToastUtil.show(activity, StringRes.bindSuccess)

            // 返回
            (activity as? AccountBinderActivity)?.onBackPressed()
        }

        // Loading and error states go to dialogViewModel, and any other state only hides the
        // dialog.
        bindViewModel.loginState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.Loading -> {
                    dialogViewModel.showLoading("", false)
                }

                is State.Error -> {
                    dialogViewModel.hideLoading()
                    handleApiError(state)
                }

                else -> dialogViewModel.hideLoading()
            }
        }

        activity?.let {
            // Scoped to the activity, so this is the same instance whose loadingState
            // AccountBinderActivity observes.
            dialogViewModel = ViewModelProvider(it)[DialogViewModel::class.java]
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the observer stops the singleton from keeping this fragment or writing to a
        // destroyed view.
        CountryCodeObservable.getInstance().deleteObserver(countryObserver)
    }
}

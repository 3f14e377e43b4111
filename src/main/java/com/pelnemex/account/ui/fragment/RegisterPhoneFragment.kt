/*
 * Shows a phone-and-password registration form and reports its state to an AccountViewModel shared
 * with the host activity. onCreateView inflates the binding, subscribes to the global country-code
 * observable and wires the views; onDestroyView unsubscribes, so the two calls bracket the
 * observer's lifetime. The password field's IME action posts SUBMIT, and the validity of both
 * fields is posted to validState on each input change. getPhone and getPassword read the current
 * field text for RegisterInput callers.
 */
package com.pelnemex.account.ui.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.pelnemex.account.databinding.AccountFragmentRegisterPhoneBinding
import com.pelnemex.account.ui.activity.AccountCountryAreaActivity
import com.pelnemex.mvvmframework.BaseFragment
import app.ui.nav.ActivityNavigator
import app.ui.nav.CountryCodeHelper
import account.sdk.events.CountryCodeObservable
import register.RegisterInput
import util.bindClearIcon
import util.hasNavigationBar
import util.observeInputs
import util.onImeAction
import viewmodel.AccountViewModel
import java.util.Observer

class RegisterPhoneFragment: BaseFragment(), RegisterInput {

    /**
     * Scoped to the activity, so sibling fragments and the activity see the same result and
     * validState values.
     */
    private val viewModel: AccountViewModel by activityViewModels()
    private lateinit var viewBinding: AccountFragmentRegisterPhoneBinding

    override fun initData() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = AccountFragmentRegisterPhoneBinding.inflate(inflater)
        // Registered before initView so a code change is shown from the start; it must be removed
        // in onDestroyView, or the singleton keeps pointing at this fragment and its old binding.
        CountryCodeObservable.getInstance().addObserver(countryCodeObserver)
        initView()
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CountryCodeObservable.getInstance().deleteObserver(countryCodeObserver)
    }

    /**
     * A non-String argument makes the cast throw ClassCastException.
     */
    private val countryCodeObserver = Observer { _, arg ->
        viewBinding.tvCountryCode.text = arg as String
    }


    private val countryAreaClickListener = View.OnClickListener {
        val intent = Intent(activity, AccountCountryAreaActivity::class.java)
        // Passes the code currently shown so the picker can start from it.
        intent.putExtra("default_key", viewBinding.tvCountryCode.text)
        ActivityNavigator.startActivityWithTransition(activity, intent)
    }

    private fun hidePassword() {
        viewBinding.etSetPassword.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    private fun isPasswordVisible(): Boolean =
        viewBinding.etSetPassword.transformationMethod is HideReturnsTransformationMethod

    private fun showPassword() {
        viewBinding.etSetPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
    }

    private fun initView() {
        viewBinding.llCountryCode.setOnClickListener(countryAreaClickListener)
        viewBinding.ivSetPwdIcon.setOnClickListener {
            // The selected state is set from visibility before toggling: while hidden, the icon
            // becomes selected and the text is then shown.
            viewBinding.ivSetPwdIcon.isSelected = !isPasswordVisible()
            if (isPasswordVisible()) hidePassword() else showPassword()
        }
        viewBinding.ivSetPwdIcon.isSelected = false
        viewBinding.etSetPassword.typeface= Typeface.DEFAULT
        viewBinding.etPhone.typeface= Typeface.DEFAULT
        viewBinding.etPhone.transformationMethod = HideReturnsTransformationMethod.getInstance()
        viewBinding.ivClearPhoneIcon.bindClearIcon(viewBinding.etPhone)
        viewBinding.ivClearPhonePwdIcon.bindClearIcon(viewBinding.etSetPassword)
        viewBinding.tvCountryCode.text = CountryCodeHelper.getCountryCode()

        // Moving on from the phone field brings up the keyboard for the password field
        viewBinding.etPhone.onImeAction {
            showKeyboard(viewBinding.etSetPassword, viewBinding.etSetPassword.context)
        }

        viewBinding.etSetPassword.onImeAction {
            // postValue may be called from any thread; observers receive the value later on the
            // main thread.
            viewModel.result.postValue(AccountViewModel.SUBMIT)
        }

        // The spacer only takes room when the device has a navigation bar.
        viewBinding.vSpace.visibility = if (!hasNavigationBar(viewBinding.root.context)) View.GONE else View.VISIBLE

        viewBinding.etPhone.observeInputs(viewBinding.etSetPassword) { valid ->
            viewModel.validState.postValue(valid)
        }
    }

    /**
     * Relies on the lateinit binding, so calling this before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    override fun getPhone(): String {
        return viewBinding.etPhone.text.toString()
    }

    override fun getPassword(): String {
        return viewBinding.etSetPassword.text.toString()
    }

}

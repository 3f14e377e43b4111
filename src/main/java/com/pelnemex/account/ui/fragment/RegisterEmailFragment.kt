/*
 * Shows an email-and-password registration form and exposes both fields through
 * EmailPasswordProvider, with getters that read the live text. The country calling code comes from
 * CountryCodeHelper when the view is built. After that it is updated by an observer that is added
 * to the shared CountryCodeObservable in onCreateView and removed in onDestroyView. Keyboard
 * actions and input changes are forwarded as values posted to the activity-scoped
 * AccountViewModel.
 */
package com.pelnemex.account.ui.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.pelnemex.account.databinding.AccountFragmentRegisterEmailBinding
import com.pelnemex.account.ui.activity.AccountCountryAreaActivity
import com.pelnemex.mvvmframework.BaseFragment
import app.ui.nav.ActivityNavigator
import app.ui.nav.CountryCodeHelper
import account.sdk.events.CountryCodeObservable
import register.EmailPasswordProvider
import util.ViewUtil
import util.bindClearIcon
import util.observeInputs
import util.onImeAction
import viewmodel.AccountViewModel
import java.util.Observable
import java.util.Observer

/**
 * 邮箱-注册
 */
class RegisterEmailFragment : BaseFragment(), EmailPasswordProvider {
    /**
     * Scoped to the host activity, so the activity and any other fragment using the same scope
     * share this instance and see the posted values.
     */
    private val viewModel by activityViewModels<AccountViewModel>()

    private lateinit var viewBinding: AccountFragmentRegisterEmailBinding

    /**
     * Reads the binding, so it must not be called before onCreateView has set viewBinding, or the
     * lateinit access throws.
     */
    override val email: String
        get() = viewBinding.etEmail.text.toString()

    override val password: String
        get() = viewBinding.etPassword.text.toString()

    private val countryObserver = object : Observer {
        override fun update(observable: Observable?, data: Any?) {
            // The picker sends the calling code it kept (a String).
            viewBinding.tvCountry.text = data as String
        }
    }

    private val countryClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            val intent = Intent(activity, AccountCountryAreaActivity::class.java)
            intent.putExtra("default_key", CountryCodeHelper.getCountryCode())
            ActivityNavigator.startActivityWithTransition(activity, intent)
        }
    }

    override fun initData() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = AccountFragmentRegisterEmailBinding.inflate(inflater)
        // Paired with deleteObserver in onDestroyView, so the observer does not keep writing into
        // a binding whose view is gone.
        CountryCodeObservable.getInstance().addObserver(countryObserver)
        initView()
        return viewBinding.root
    }

    private fun initView() {
        viewBinding.rlCountry.setOnClickListener(countryClickListener)
        viewBinding.ivClearEmailIcon.bindClearIcon(viewBinding.etEmail)
        viewBinding.ivClearEmailPwdIcon.bindClearIcon(viewBinding.etPassword)
        viewBinding.ivPwdIcon.setOnClickListener {
            // The icon is marked selected when the field is about to become visible: a hidden
            // password makes isSelected true, then showPassword runs.
            viewBinding.ivPwdIcon.isSelected = !ViewUtil.isPasswordVisible(viewBinding.etPassword)
            if (ViewUtil.isPasswordVisible(viewBinding.etPassword)) {
                ViewUtil.hidePassword(viewBinding.etPassword)
            } else {
                ViewUtil.showPassword(viewBinding.etPassword)
            }
        }
        // Starts with the icon unselected.
        viewBinding.ivPwdIcon.isSelected = false
        // Sets both fields back to the default typeface, since password input types can switch the
        // field to a different font.
        viewBinding.etPassword.typeface = Typeface.DEFAULT
        viewBinding.etEmail.typeface = Typeface.DEFAULT
        viewBinding.etEmail.transformationMethod = HideReturnsTransformationMethod.getInstance()
        viewBinding.tvCountry.text = CountryCodeHelper.getCountryCode()
        // The Enter key on email moves focus to the password field. The Enter key on password asks
        // for submission.
        viewBinding.etEmail.onImeAction {
            showKeyboard(viewBinding.etPassword, viewBinding.etPassword.context)
        }
        viewBinding.etPassword.onImeAction {
            obtainViewModel().result.postValue(AccountViewModel.SUBMIT)
        }
        viewBinding.etEmail.observeInputs(viewBinding.etPassword) {
            // Posts whatever validity observeInputs reports for the pair of fields.
            obtainViewModel().validState.postValue(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CountryCodeObservable.getInstance().deleteObserver(countryObserver)
    }

    /**
     * Returns the same activity-scoped instance each time.
     */
    private fun obtainViewModel(): AccountViewModel {
        return viewModel
    }
}

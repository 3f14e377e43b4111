package com.pelnemex.account.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import sdk.user.account.R
import sdk.user.account.databinding.ActivityAccountResetPwdBinding
import sdk.user.account.ui.fragment.EmailResetFragment
import sdk.user.account.ui.fragment.PhoneResetFragment
import sdk.user.account.ui.util.ResetPwdNavigator
import sdk.user.account.ui.util.ResetPwdStyle
import sdk.user.account.viewmodel.AccountResetPwdViewModel

class AccountResetPwdActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAccountResetPwdBinding
    private lateinit var viewModel: AccountResetPwdViewModel

    private val phoneFragment = PhoneResetFragment()
    private val emailFragment = EmailResetFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountResetPwdBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        setupListeners()
        setupTabs()
    }

    override fun onBackPressed() {
        finishFlow()
    }

    private fun finishFlow() {
        ResetPwdNavigator.close(this)
    }

    /**
     * Both fragments are added once and then only hidden or shown, so each keeps its state across
     * tab switches.
     */
    private fun setupTabs() {
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, phoneFragment)
            .add(R.id.fragment_container, emailFragment)
            .commitAllowingStateLoss()

        viewModel = ViewModelProvider(this).get(AccountResetPwdViewModel::class.java)
        viewModel.tabIndex().observe(this, Observer<Int> { index ->
            val newFragment = if (index == 1) emailFragment else phoneFragment
            // Index 0 hides email; any other value hides phone, so index 1 hides phone.
            val oldFragment = if (index == 0) emailFragment else phoneFragment

            binding.tvTabPhone.isSelected = (index == 0)
            binding.tvTabEmail.isSelected = (index == 1)
            // commitAllowingStateLoss lets the switch run even after state has been saved, at the
            // cost of the change not being restored.
            supportFragmentManager.beginTransaction()
                .hide(oldFragment)
                .show(newFragment)
                .commitAllowingStateLoss()
        })
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener { finishFlow() }
        ResetPwdStyle.setup(this, true)
        // The lambdas read viewModel only when tapped, after setupTabs has assigned it in the same
        // onCreate.
        binding.tvTabEmail.setOnClickListener { viewModel.selectEmail() }
        binding.tvTabPhone.setOnClickListener { viewModel.selectPhone() }
    }
}

/*
 * Hosts a password reset screen with a phone tab and an email tab, each shown by its own fragment
 * in one container. onCreate inflates the binding and wires click listeners that forward tab
 * choices to AccountResetPwdViewModel. It then adds the fragments and observes the view model's
 * tab index. Each index change marks the matching tab view selected, hides one fragment and shows
 * the other. The close icon and back both finish through ActivityNavigator.
 */
package com.pelnemex.account.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.mindmap.R
import com.pelnemex.account.databinding.ActivityAccountResetPwdBinding
import com.pelnemex.account.ui.fragment.ResetEmailPwdFragment
import com.pelnemex.account.ui.fragment.ResetPhonePwdFragment
import app.ui.nav.ActivityNavigator
import com.pelnemex.common.screen.StatusBarUtil
import viewmodel.AccountResetPwdViewModel

class AccountResetPwdActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAccountResetPwdBinding
    private lateinit var viewModel: AccountResetPwdViewModel

    // After a recreation the fragment manager holds the restored forms; those are used again.
    private val phoneFragment by lazy { supportFragmentManager.findFragmentByTag("phone") ?: ResetPhonePwdFragment() }
    private val emailFragment by lazy { supportFragmentManager.findFragmentByTag("email") ?: ResetEmailPwdFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountResetPwdBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // setupListeners runs before setupTabs assigns viewModel; this only works because the
        // click lambdas read viewModel when tapped, not when registered.
        setupListeners()
        setupTabs()
    }

    /**
     * Back takes the same exit as the close icon instead of the default back handling.
     */
    override fun onBackPressed() {
        finishFlow()
    }

    private fun finishFlow() {
        ActivityNavigator.finishActivity(this)
    }

    /**
     * Both fragments are added once (restored ones are not added again) and then only hidden or
     * shown, so each keeps its state across tab switches.
     */
    private fun setupTabs() {
        // Only phoneFragment is checked, since both fragments are added together in this one
        // transaction. commitAllowingStateLoss lets the commit run even after state was saved.
        if (!phoneFragment.isAdded) supportFragmentManager.beginTransaction()
            .add(R.id.flContentLayout, phoneFragment, "phone")
            .add(R.id.flContentLayout, emailFragment, "email")
            .commitAllowingStateLoss()

        viewModel = ViewModelProvider(this).get(AccountResetPwdViewModel::class.java)
        // Index 0 shows phone and hides email; index 1 shows email and hides phone.
        viewModel.tabIndex().observe(this, Observer<Int> { index ->
            val newFragment = if (index == 1) emailFragment else phoneFragment
            val oldFragment = if (index == 0) emailFragment else phoneFragment

            binding.tvTabPhone.isSelected = (index == 0)
            binding.tvTabEmail.isSelected = (index == 1)
            supportFragmentManager.beginTransaction()
                .hide(oldFragment)
                .show(newFragment)
                .commitAllowingStateLoss()
        })
    }

    private fun setupListeners() {
        binding.ivClose.setOnClickListener { finishFlow() }
        StatusBarUtil.setLightMode(this, true)
        binding.tvTabEmail.setOnClickListener { viewModel.selectEmail() }
        binding.tvTabPhone.setOnClickListener { viewModel.selectPhone() }
    }
}

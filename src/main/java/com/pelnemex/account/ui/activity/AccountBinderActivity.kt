/*
 * Hosts either the email or the phone binding fragment for the user id and token passed in the
 * start intent, chosen by a boolean extra. initData builds the fragment from the values that
 * initVariables reads. The fragment gets the same DialogViewModel from this activity, so its
 * loading states reach the observer here, which shows or hides the loading dialog. Every exit path
 * closes the keyboard and finishes the activity.
 */
package com.pelnemex.account.ui.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.account.databinding.ActivityAccountBinderBinding
import com.pelnemex.account.ui.fragment.BindEmailFragment
import com.pelnemex.account.ui.fragment.BindPhoneFragment
import com.pelnemex.common.safeStartActivity
import res.ViewIdRes
import viewmodel.DialogViewModel

class AccountBinderActivity : BaseAccountActivity<ActivityAccountBinderBinding>() {

    private var token = ""
    private var userId = ""
    private var isEmailStyle = true

    private lateinit var dialogViewModel: DialogViewModel

    override fun initData() {
        supportFragmentManager.beginTransaction().replace(ViewIdRes.flFragment,
            if (isEmailStyle) BindEmailFragment(userId, token) else BindPhoneFragment(userId, token)
        ).commit()
    }

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        // A missing user id or token closes the activity and returns early, so the later extras
        // are not read.
        intent.getStringExtra(EXTRA_USER_ID)?.let {
            userId = it
        } ?: kotlin.run {
            onBackPressed()
            return
        }

        intent.getStringExtra(EXTRA_TOKEN)?.let {
            token = it
        } ?: kotlin.run {
            onBackPressed()
            return
        }

        // Defaults to true, so an intent without the flag opens the email form.
        isEmailStyle = intent.getBooleanExtra(EXTRA_BIND_EMAIL, true)
    }

    override fun initViewModel() {
        dialogViewModel = ViewModelProvider(this)[DialogViewModel::class.java]
        dialogViewModel.loadingState.observe(this) { state ->
            // 检查页面是否已经不存在了
            if (isDestroyed || isFinishing) {
                return@observe
            }

            // The states come from the fragment's calls on the activity-scoped view model.
            if (state.isLoading()) {
                showLoadingDialog(state.title(), state.cancelable())
            } else {
                hideLoadingDialog()
            }
        }
    }

    /**
     * Serves as the single exit for the close button, a bad intent and a successful bind, and
     * finishes directly without calling the default back handling.
     */
    override fun onBackPressed() {
        closeKeyBord(this)
        finish()
    }

    override fun isFitSystem(): Boolean {
        return true
    }

    override fun initView() {
        viewBinding.ivClose.setOnClickListener { onBackPressed() }
    }

    companion object {
        private const val EXTRA_USER_ID = "extra_user_id"
        private const val EXTRA_TOKEN = "extra_token"
        private const val EXTRA_BIND_EMAIL = "extra_bind_email"

        /**
         * 绑定邮箱/手机。
         */
        fun start(context: Context, userId: String, token: String, bindEmail: Boolean) {
            // These keys are the ones initVariables reads back.
            val intent = Intent(context, AccountBinderActivity::class.java)
            intent.putExtra(EXTRA_USER_ID, userId)
            intent.putExtra(EXTRA_TOKEN, token)
            intent.putExtra(EXTRA_BIND_EMAIL, bindEmail)

            context.safeStartActivity(intent)
        }
    }
}

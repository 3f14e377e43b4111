/*
 * Collects a contact address and a feedback text, checks them, and submits them on a background
 * thread together with a zip of the log folder. The shared header row from ItemHolder acts as the
 * toolbar: its icon closes the screen and its subtitle is the submit button. initData must obtain
 * the InputMethodManager before initViews runs, because the key listener and the delayed keyboard
 * call both use it. On success the text field is cleared and the screen closes two seconds later,
 * using the close animation set in finish.
 */
package com.dorbevia.main.page.feedback;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.baselib.util.EditTextUtil;
import com.pelnemex.common.MainHandlerHolder;
import com.pelnemex.common.app.log.LogFileUtils;
import com.pelnemex.common.network.NetworkUtil;
import com.pelnemex.common.digest.DigestUtil;
import com.pelnemex.common.toast.ToastUtil;
import com.dorbevia.main.AnimRes;
import com.dorbevia.main.LayoutIds;
import com.dorbevia.main.StringRes;
import com.dorbevia.main.databinding.InputFormBinding;
import com.dorbevia.main.holder.ItemHolder;
import com.dorbevia.main.session.UserInfoManager;

import support.core.client.feedback.FeedbackApi;
import support.core.client.zip.ZipUtil;

import java.io.File;
import java.util.UUID;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

@Route(path = "/main/feedBack")
public class FeedbackActivity extends BaseActivity<InputFormBinding, BaseViewModel> {
    private InputMethodManager inputMethodManager;

    private void initViews() {
        ItemHolder head = ItemHolder.bind(binding.getRoot());
        head.title.setText(StringRes.feedbackTitle);
        head.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        head.subtitle.setText(StringRes.submit);
        head.subtitle.setVisibility(View.VISIBLE);
        head.subtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFeedback();
            }
        });

        // The field named passwordInput holds the contact address, as submitFeedback reads it. The
        // default typeface and HideReturnsTransformationMethod make its characters show as typed
        // instead of masked.
        binding.passwordInput.setTypeface(Typeface.DEFAULT);
        binding.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        binding.passwordInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter only hides the soft keyboard. Returning false still lets the field handle
                // the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    inputMethodManager.hideSoftInputFromWindow(binding.passwordInput.getWindowToken(), 0);
                }
                return false;
            }
        });

        // After 500 ms the keyboard opens on emailInput, which holds the feedback text. The
        // isFinishing check skips this if the screen closed during the delay.
        MainHandlerHolder.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    inputMethodManager.showSoftInput(binding.emailInput, 0);
                }
            }
        }, 500);
    }

    /**
     * The checks run in order: both trimmed fields must be non-empty, then the contact must
     * contain "@". For example, " a@b " trims to "a@b" and passes, while "ab" shows the
     * invalid-email toast and nothing is sent.
     */
    private void submitFeedback() {
        String contact = binding.passwordInput.getText().toString().trim();
        String content = binding.emailInput.getText().toString().trim();

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(contact)) {
            ToastUtil.showMessage(getApplicationContext(), getString(StringRes.emptyInput));
        } else if (!contact.contains("@")) {
            ToastUtil.showMessage(getApplicationContext(), getString(StringRes.invalidEmail));
        } else {
            // Each link of the chain is null-checked, so a logged-in session without user data
            // sends the text without a prefix. With user id 42, the text "hi" becomes
            // "【UID:42】hi".
            if (UserInfoManager.getInstance().isLoggedIn()
                    && UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().getUser() != null) {
                String userId = UserInfoManager.getInstance().getUserInfo().getUser().getUser_id();
                content = "【UID:" + userId + "】" + content;
            }
            sendFeedback(contact, content, true);
        }
    }

    private void sendFeedback(final String email, final String content, final boolean needAttachment) {
        // When there is no network, the method returns before any thread starts, so no zip is
        // written and nothing is sent.
        if (!NetworkUtil.isNetworkAvailable(FeedbackActivity.this)) {
            ToastUtil.showStatus(getApplicationContext(), getString(StringRes.networkUnavailable));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showStatus(getApplicationContext(), getString(StringRes.sending));
                File logFolder = new File(LogFileUtils.logFolderPath);
                String zipFileName = null;

                // The log folder is zipped only when an attachment is requested and the folder
                // exists. Otherwise zipFileName stays null and submit receives null as the
                // attachment path.
                if (needAttachment && logFolder.exists()) {
                    // The zip is named from a hash of a random UUID, so each submission writes a
                    // new file into the output folder.
                    String name = DigestUtil.hash(UUID.randomUUID().toString()) + ".zip";
                    zipFileName = LogFileUtils.outputFolderPath + File.separator + name;
                    ZipUtil.zip(new String[]{LogFileUtils.logFolderPath}, zipFileName);
                }

                // The boolean returned here alone chooses between the success path and the failure
                // path.
                boolean ret = FeedbackApi.submit(email, content, zipFileName, false);

                if (ret) {
                    EditTextUtil.setText(binding.emailInput, "");
                    ToastUtil.showStatus(getApplicationContext(), getString(StringRes.sendSuccess));
                    // finish is posted to the main handler to run 2000 ms after the success toast.
                    MainHandlerHolder.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                } else {
                    ToastUtil.showStatus(getApplicationContext(), getString(StringRes.sendFailed));
                }

            }
        }).start();
    }

    @Override
    public int initContentView(Bundle bundle) {
        return LayoutIds.activityFeedback;
    }

    @Override
    public void initData() {
        super.initData();

        // This has to be set before initViews, because the listeners and the delayed runnable
        // created there dereference it.
        inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        initViews();
    }

    @Override
    public void finish() {
        super.finish();
        // Because this runs inside the finish override, both the back icon and the post-success
        // close get the close animation in place of the default exit transition.
        overridePendingTransition(AnimRes.closeEnter, AnimRes.closeExit);
    }

    @Override
    public void k() {
        me.goldze.mvvmhabit.j.f.d(this, false);
        me.goldze.mvvmhabit.j.f.h(this);
        me.goldze.mvvmhabit.j.f.f(this, true);
    }

    @Override
    public int initVariableId() {
        return 0;
    }
}

package com.pelnemex.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnemex.account.databinding.ActivityAccountLoginBinding;
import com.pelnemex.account.ui.widget.LoadingDialog;

import app.login2.FacebookLoginManager;
import app.login2.GoogleLoginManager;
import app.login2.TwitterLoginManager;
import app.ui.nav.HomeFragmentSwitcher;

/**
 * The login screen: a close icon over the login forms, which HomeFragmentSwitcher shows (the code
 * login for the device's region first).
 */
public class AccountLoginActivity extends AppCompatActivity {

    /** Set by the login forms when a login has succeeded. */
    public static boolean loginSuccess;

    protected ActivityAccountLoginBinding binding;
    /** Switches between the login forms. */
    public HomeFragmentSwitcher fragmentSwitcher;
    /**
     * Built with this activity, so its dialog shows over this screen.
     */
    private final LoadingDialog loadingDialog = new LoadingDialog(this);

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AccountLoginActivity.class));
    }

    /**
     * Passes start_type and start_param as extras. This activity does not read them itself.
     */
    public static void start(Activity activity, String startType, String startParam) {
        activity.startActivity(new Intent(activity, AccountLoginActivity.class)
                .putExtra("start_type", startType).putExtra("start_param", startParam));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fragmentSwitcher = new HomeFragmentSwitcher(getSupportFragmentManager());
        // After a recreate the fragment manager restores the shown form, so showing it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            fragmentSwitcher.showHomeFragment();
        }
    }

    /** Shows the loading dialog with the message (its own when empty); a cancelable one has a cancel button. */
    public void showLoadingDialog(String message, boolean cancelable) {
        loadingDialog.show(message, cancelable);
    }

    public void hideLoadingDialog() {
        loadingDialog.hide();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes, so its dialog is not left on a destroyed window.
        hideLoadingDialog();
        super.onDestroy();
    }

    /** The sign-in screens that the login forms' Google, Facebook and Twitter buttons open answer here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to all three managers, in this order, whatever its request code.
        GoogleLoginManager.INSTANCE.onActivityResult(requestCode, resultCode, data);
        FacebookLoginManager.INSTANCE.onActivityResult(requestCode, resultCode, data);
        TwitterLoginManager.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }
}

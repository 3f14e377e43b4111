/*
 * Hosts the register form. start puts the start_type and start_param extras on the intent.
 * onCreate inflates the layout, makes the close icon finish the screen and, on a first creation
 * only, asks ModeFragmentSwitcher to show its form fragment.
 */
package com.pelnemex.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnemex.account.databinding.ActivityAccountRegisterBinding;

import app.ui.nav.ModeFragmentSwitcher;

/**
 * The register screen: a close icon and title over the register form, which ModeFragmentSwitcher
 * shows for the device's region.
 */
public class AccountRegisterActivity extends AppCompatActivity {

    private ActivityAccountRegisterBinding binding;

    /**
     * Both extras are put on the intent even when null, and the context is used as given.
     */
    public static void start(Context context, String startType, String startParam) {
        context.startActivity(new Intent(context, AccountRegisterActivity.class)
                .putExtra("start_type", startType).putExtra("start_param", startParam));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After a recreation the fragment manager restores the fragments itself, so showing the
        // form again here would add a second copy over the restored one.
        if (savedInstanceState == null) {
            new ModeFragmentSwitcher(getSupportFragmentManager()).showModeFragment();
        }
    }
}

/*
 * Builds the screen in onCreate from the starting intent alone: the title extra goes into the
 * shared title bar, the bar's left icon closes the screen through ActivityNavigator, and the url
 * extra is loaded into the web view while a progress bar shows until the page finishes.
 */
package com.pelnemex.account.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnemex.account.databinding.ActivityAccountPolicyBinding;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.ui.nav.ActivityNavigator;

/**
 * Shows one of the agreements (extras "title_key" and "url_key") in a web page.
 */
public class AccountPolicyActivity extends AppCompatActivity {

    /**
     * Kept as a field because the WebViewClient callback reaches the progress bar through it after
     * onCreate has returned.
     */
    private ActivityAccountPolicyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.includeAccountTitle.tvTitle.setText(getIntent().getStringExtra("title_key"));
        binding.includeAccountTitle.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity(AccountPolicyActivity.this);
            }
        });
        // The client is set before loadUrl so that onPageFinished of this first load is caught;
        // until then the progress bar stays visible.
        binding.fwvWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.pbProgressBar.setVisibility(View.GONE);
            }
        });
        binding.fwvWebView.loadUrl(getIntent().getStringExtra("url_key"));
    }
}

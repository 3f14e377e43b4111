// Stand-in for Tencent X5 (com.tencent.smtt.sdk.WebView, not in any registry here): like X5's own
// view, a FrameLayout around a system android.webkit.WebView that does the work.
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    private final android.webkit.WebView view;
    private WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = new android.webkit.WebView(context);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(view.getSettings());
        }
        return settings;
    }

    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    public boolean canGoBack() {
        return view.canGoBack();
    }

    public void goBack() {
        view.goBack();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object bridge, String name) {
        view.addJavascriptInterface(bridge, name);
    }

    public int getContentHeight() {
        return view.getContentHeight();
    }

    @SuppressWarnings("deprecation")
    public float getScale() {
        return view.getScale();
    }

    public void setInitialScale(int percent) {
        view.setInitialScale(percent);
    }

    /**
     * Only the page-started and page-finished events reach the client in this stub, while X5's
     * WebView also passes on its other WebViewClient callbacks, such as URL loading and load
     * errors.
     */
    public void setWebViewClient(final WebViewClient client) {
        view.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView v, String url) {
                client.onPageFinished(WebView.this, url);
            }
        });
    }
}

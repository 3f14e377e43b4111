// Stand-in for Tencent X5 (com.tencent.smtt.sdk.WebViewClient, not in any registry here). WebView
// hands the system view's events on to it.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}

/*
 * A Tencent X5 WebView that applies a fixed set of settings when it is built, exposes a toast
 * bridge to page JavaScript, and decides on each touch whether its parent may intercept the
 * gesture. The constructor calls initWebSetting, which sets up settings, cookies and scrollbars
 * and registers JsToastBridge. onTouchEvent then uses isAtTop and isAtBottom to hand the gesture
 * to the parent at a content edge when the drag moves past that edge.
 */
package com.pelnemex.baselib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class FixedTencentX5WebView extends WebView {
    private int state;
    private PointF touchStart = new PointF();
    private boolean disallowIntercept = true;

    /**
     * This is the only constructor, and it needs an AttributeSet, as layout inflation supplies;
     * settings are applied here so every instance carries them from construction.
     */
    public FixedTencentX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = 1;
        initWebSetting(context);

    }

    /**
     * True when less than one pixel of scaled content remains below the viewport.
     */
    private boolean isAtBottom() {
        // Example: content height 1000 at scale 1.5 is 1500 px; with a view height of 800 and
        // scrollY of 700 the remainder is 0, so the view counts as at the bottom.
        return ((getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void initWebSetting(Context context) {
        // getSettings can return null; in that case none of the setup below runs, including the
        // registration of the JavaScript bridge.
        WebSettings webSettings = getSettings();
        if (webSettings != null) {
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.s(false);
            webSettings.n(true);
            webSettings.m(true);
            webSettings.q(true);
            webSettings.r(true);
            webSettings.u(true);
            webSettings.o(true);
            webSettings.t(true);
            webSettings.f(true);
            webSettings.j(false);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.b(true);
            webSettings.c(true);
            webSettings.p(true);
            webSettings.d(true);

            // getDir creates the "cache" directory if it does not exist.
            String cacheDirPath = context.getDir("cache", Context.MODE_PRIVATE).getPath();
            webSettings.e(cacheDirPath);
            webSettings.h(true);
            webSettings.k(true);
            webSettings.l(true);

            //支持cookie信息保存
            android.webkit.CookieManager cookieManager = CookieManager.getInstance();
            // Cookie acceptance is set on the platform android.webkit CookieManager, not on an X5
            // one.
            cookieManager.setAcceptCookie(true);
            //设置滚动
            setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            setScrollbarFadingEnabled(true);
            setVerticalScrollBarEnabled(false);
            setHorizontalScrollBarEnabled(false);
            // An initial scale of 100 means pages start at 100 percent zoom.
            setInitialScale(100);
            setDrawingCacheEnabled(true);
            // expose the toast bridge to page scripts
            addJavascriptInterface(new JsToastBridge(context), "androidAPI");
        }
    }


    /**
     * This is an inner, non-static class, so each instance also keeps a reference to its enclosing
     * view; the Context it holds is the one passed to initWebSetting.
     */
    public class JsToastBridge {
        private Context context;

        public JsToastBridge(Context context) {
            this.context = context;
        }

        /**
         * The annotation marks this method for script access; it shows msg in a long toast using
         * the stored context.
         */
        @JavascriptInterface
        public void showToast(final String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses getAction rather than getActionMasked, so pointer-down and pointer-up events of
        // extra fingers match no case and only reach super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts by claiming the touch stream from the parent and recording
                // where the finger went down; MOVE measures from this point.
                disallowIntercept = true;
                touchStart.x = event.getX();
                touchStart.y = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);//通知父控件勿拦截
                break;
            case MotionEvent.ACTION_MOVE:
                // Compares the last pointer's y with the first finger's down position, so the
                // direction is the total drag since DOWN, not the step since the previous MOVE.
                float nowMoveY = event.getY(event.getPointerCount() - 1);
                // At the bottom the parent may intercept, unless the finger has moved down (start
                // y minus current y below zero), which scrolls the content back up inside the
                // view.
                if (isAtBottom()) {
                    disallowIntercept = false;
                }
                if (isAtBottom() && (touchStart.y - nowMoveY < 0)) {
                    disallowIntercept = true;
                }
                // The top checks run last, so when both edges hold they decide: the parent may
                // intercept unless the finger moved up.
                if (isAtTop()) {
                    disallowIntercept = false;
                }
                if (isAtTop() && (touchStart.y - nowMoveY > 0)) {
                    disallowIntercept = true;
                }
                getParent().requestDisallowInterceptTouchEvent(disallowIntercept);//通知父控件勿拦截
                break;
            case MotionEvent.ACTION_UP:
                disallowIntercept = false;
                float y = event.getY(event.getPointerCount() - 1);
                float v = touchStart.y - y;
                if (v > 10) {
                    getScrollY();
                }

                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean isAtTop() {
        return getScrollY() == 0;
    }

    /**
     * Returns the value set in the constructor; no method of this class changes it.
     */
    public int getState() {
        return state;
    }
}

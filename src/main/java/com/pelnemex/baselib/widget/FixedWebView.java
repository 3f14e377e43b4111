/*
 * Sets up a web view from the com.tencent.smtt.sdk package as soon as it is built and exposes a
 * toast bridge to page scripts. While a finger moves, it decides whether the parent view may take
 * over the gesture. The constructor calls initWebSetting once. onTouchEvent records the press
 * point in lastTouch, then compares each later position against it with isAtTop and isAtBottom.
 * disallowIntercept carries the decision across the events of one gesture, and the parent is told
 * the result on every move.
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

/**
 * 修复了WebView 内嵌ScrollView滚动卡顿bug
 *
 */
public class FixedWebView extends WebView {
    /**
     * Starts at 1 and nothing in this class changes it, so getState returns 1.
     */
    private int state = 1;

    private PointF lastTouch = new PointF();

    private boolean disallowIntercept = true;

    public FixedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebSetting(context);
    }

    /**
     * True when less than one pixel of the scaled content remains below the viewport.
     */
    private boolean isAtBottom() {
        // Content height is in unscaled units, so it is multiplied by the scale. A 1000 tall page
        // at scale 1.5 is 1500 pixels; with an 800 pixel view scrolled to 700, 1500 - 1500 = 0,
        // which counts as the bottom.
        return this.getContentHeight() * this.getScale() - (this.getHeight() + this.getScrollY()) < 1;
    }

    private boolean isAtTop() {
        return this.getScrollY() == 0;
    }


    public int getState() {
        return state;
    }

    /**
     * Runs from the constructor; if getSettings returns null, nothing is configured, and neither
     * the scroll bar setup nor the androidAPI bridge is added.
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void initWebSetting(Context context) {
        WebSettings settings = getSettings();
        if (settings != null) {
            settings.setDefaultTextEncodingName("utf-8"); // 设置字符集编码

            settings.s(false);
            settings.n(true);
            settings.m(true);
            settings.q(true);
            settings.r(true);
            settings.u(true);
            settings.o(true);
            settings.t(true);
            settings.f(true);
            settings.j(false);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.b(true);
            settings.c(true);
            settings.p(true);
            settings.d(true);
            // getDir creates the private "cache" directory if it does not exist, and its path is
            // passed on to the settings.
            String dir = context.getDir("cache", Context.MODE_PRIVATE).getPath();
            settings.e(dir);
            settings.h(true);
            settings.k(true);
            settings.l(true);

            // This is the platform android.webkit CookieManager, not one from the package the view
            // comes from.
            CookieManager.getInstance().setAcceptCookie(true);

            this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            this.setScrollbarFadingEnabled(true);
            this.setVerticalScrollBarEnabled(false);
            this.setHorizontalScrollBarEnabled(false);
            // 100 means the page starts at 100 percent.
            this.setInitialScale(100);
            this.setDrawingCacheEnabled(true);

            // 注册名为 androidAPI 的 JS 接口
            addJavascriptInterface(new JsToastBridge(context),
                    "androidAPI");
        }
    }


    /**
     * 根据 WebView 的滚动位置决定是否允许父容器拦截触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // lastTouch is set only on ACTION_DOWN, so every move is compared with the press point,
        // not with the previous move.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                disallowIntercept = true;
                lastTouch.x = ev.getX();
                lastTouch.y = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Reads the position of the last pointer, so with two fingers down the newer
                // finger decides the direction.
                int pointerIndex = ev.getPointerCount() - 1;
                float y = ev.getY(pointerIndex);
                if (isAtBottom()) {
                    disallowIntercept = false;
                }
                // At the bottom, a finger that has moved down since the press (y larger) scrolls
                // the page back up, so the view keeps the gesture.
                if (isAtBottom() && lastTouch.y - y < 0) {
                    disallowIntercept = true;
                }

                /**
                 * 通过比较WebView滚动的位置和WebView内容的高度来判断WebView是否已经滚动到底部或者顶部。
                 * 如果是，则将disallowIntercept标志设置为false，表示不拦截触摸事件。
                 */
                if (isAtTop()) {
                    // When the whole page fits in the view, both edge checks are true and these
                    // top rules are applied last, so they win: moving up keeps the gesture,
                    // anything else releases it.
                    disallowIntercept = false;
                }
                if (isAtTop() && lastTouch.y - y > 0) {
                    disallowIntercept = true;
                }
                // Sent on every move, so the parent can take over partway through a gesture once
                // an edge is reached.
                getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
                break;
            case MotionEvent.ACTION_UP:
                disallowIntercept = false;
                int yIndex = ev.getPointerCount() - 1;
                float yItem = ev.getY(yIndex);
                if (lastTouch.y - yItem < -10) {
                } else if (lastTouch.y - yItem > 10) {
                    getScrollY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        // Every event still goes to the base class, so the page scrolls whatever the parent was
        // told.
        return super.onTouchEvent(ev);
    }


    /**
     * Inner class whose methods page scripts call through the "androidAPI" name; it shows toasts
     * with the context captured at construction.
     */
    public class JsToastBridge {
        private Context context;

        public JsToastBridge(Context context) {
            this.context = context;
        }

        /**
         * Only methods carrying this annotation can be called from page scripts.
         */
        @JavascriptInterface
        public void showToast(String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }

    }
}

/*
 * Wraps the Tencent SDK WebView so that it is configured once at construction, exposes a toast
 * bridge to page scripts, and shares vertical drags with a scrolling parent. The constructor calls
 * initWebSetting, which applies the settings and registers ToastBridge under the name androidAPI.
 * onTouchEvent claims the gesture on ACTION_DOWN. On each move it uses isAtTop and isAtBottom with
 * the drag direction to decide whether the parent may take over, and it always passes the event on
 * to the WebView's own handler.
 */
package com.dorbevia.main.page;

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

public class FixedWebView extends WebView {

    /**
     * Starts at 1 and is only read through getState; no method in this class assigns it.
     */
    private int state = 1;//滚动状态
    /**
     * Where the current gesture began, in view coordinates; ACTION_MOVE compares its y with the
     * latest finger position to get the drag direction.
     */
    private PointF touchStart = new PointF();
    /**
     * True means the parent has been asked not to intercept touches; ACTION_MOVE recomputes it and
     * ACTION_UP clears it.
     */
    private boolean intercept = true;

    public FixedWebView(Context p_context, AttributeSet p_attrs) {
        super(p_context, p_attrs);
        initWebSetting(p_context);

    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void initWebSetting(Context p_context) {
        // 设置webView设置
        com.tencent.smtt.sdk.WebSettings settings = this.getSettings();
        // All configuration, including cookies, scrollbars and the script bridge, sits inside this
        // check, so a null settings object leaves the view unconfigured.
        if (null != settings) {
            settings.setDefaultTextEncodingName("utf-8");// 设置默认编码
            settings.j(false);
            settings.l(true);
            settings.q(true);
            settings.g(true);
            settings.h(true);
            settings.i(true);
            settings.f(true);
            settings.a(true);
            settings.b(true);
            settings.c(false);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.e(true);
            settings.d(true);
            settings.k(true);
            settings.m(true);
            // Hands over the path of the app-private directory named "cache", which getDir creates
            // if it is absent.
            settings.b(p_context.getDir("cache", Context.MODE_PRIVATE).getPath());
            settings.n(true);
            settings.o(true);
            settings.p(true);
            //开启cookie
            CookieManager.getInstance().setAcceptCookie(true);
            //垂直方向滚动条不显示
            this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            this.setScrollbarFadingEnabled(true);//滚动条渐隐等动画
            this.setVerticalScrollBarEnabled(false);
            this.setHorizontalScrollBarEnabled(false);
            //设置网页显示的比例
            this.setInitialScale(100);
            this.setDrawingCacheEnabled(true);
            // Page scripts call the annotated showToast of ToastBridge as
            // androidAPI.showToast(text).
            this.addJavascriptInterface(new ToastBridge(p_context), "androidAPI");
        }
    }

    /**
     * Script bridge holding the context given to the view; showToast shows the page-supplied text
     * as a long toast.
     */
    public class ToastBridge {
        private Context context;

        public ToastBridge(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void showToast(String p_text) {
            Toast.makeText(context, p_text, Toast.LENGTH_LONG).show();
        }

    }

    public int getState() {
        return state;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercept = true;
                touchStart.x = ev.getX();
                touchStart.y = ev.getY();
                // 通知其父控件不要偷我的事件
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Reads the pointer with the highest index, so a multi-touch drag follows the
                // newest finger.
                float currentY = ev.getY(ev.getPointerCount() - 1);

                // The edge checks run in order, so later ones override earlier ones. At the bottom
                // the parent may take the drag unless the finger moved down; at the top, unless it
                // moved up. Example: at the top, a start y of 500 and a current y of 400 give 100
                // > 0, so the view keeps the drag and scrolls, while a current y of 600 lets the
                // parent take it. When the content fits the view both edges hold, and the top
                // checks win.
                if (isAtBottom())//滑到底
                {
                    intercept = false;
                }
                if (isAtBottom() && (touchStart.y - currentY < 0))//滑到底并向下滑
                {
                    intercept = true;
                }
                if (isAtTop()) {
                    //说明滑动到了顶端
                    intercept = false;
                }
                if (isAtTop() && (touchStart.y - currentY > 0)) {
                    //说明滑动到了顶端并向上滑
                    intercept = true;
                }

                // 通知其父控件不要偷我的事件
                this.getParent().requestDisallowInterceptTouchEvent(intercept);
                break;
            case MotionEvent.ACTION_UP:
                // Resets the flag at the end of the gesture; nothing is sent to the parent here.
                intercept = false;
                float upY = ev.getY(ev.getPointerCount() - 1);

                //手指向上滑动
                if (touchStart.y - upY > 10) {
                    getScrollY();
                }

                break;
        }
        // Returns the superclass result so the page still scrolls and receives clicks whatever the
        // parent was told.
        return super.onTouchEvent(ev);
    }


    private boolean isAtBottom() {
        // Converts content height to pixels with the current scale and allows under one pixel of
        // slack. Example: content of 1000 at scale 2.0 is 2000 px; with a height of 800 and a
        // scrollY of 1199.5 the gap is 0.5, so it counts as the bottom.
        return (getContentHeight() * getScale() - (getHeight() + getScrollY()) < 1);
    }

    private boolean isAtTop() {
        return (getScrollY() == 0);
    }
}

/*
 * Shows a non-cancelable dialog with a title and HTML content in a WebView, plus a close icon and
 * a button bar that starts hidden. The constructor inflates and wires the views at once and sets
 * the window behaviour and the bounce/zoom animations. Because of that, view-changing methods such
 * as setCloseButtonVisible work before show. Title and content stored by setTitleAndContent are
 * loaded in setUiBeforShow, just before display. Both buttons forward to DialogActionListener
 * without dismissing.
 */
package com.dorbevia.main.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.ZoomExit.ZoomInExit;
import com.flyco.dialog.widget.base.BaseDialog;
import com.dorbevia.main.IdRes;
import com.dorbevia.main.LayoutIds;

/**
 * 基础提示框
 */

public class WebContentDialog extends BaseDialog<WebContentDialog> implements View.OnClickListener {
    private TextView primaryButton;
    private TextView titleView;
    private DialogActionListener listener;
    private ImageView closeButton;
    private LinearLayout buttonBar;
    private WebView webView;
    private String title;
    private String content;
    private Context context;
    private View rootView;

    public WebContentDialog(Context context) {
        super(context);
        this.context = context;
        initViews();
        configureWindow();
    }

    private void loadContent() {
        if (content != null) {
            // Only CRLF pairs are converted, so "a\r\nb" becomes "a<br>b", while a lone \n or \r
            // is left for HTML to collapse. The result is written back into content, so a later
            // show finds no CRLF left to convert.
            content = content.replace("\r\n", "<br>");
            // A null base URL gives the page about:blank as its origin, so relative links and
            // resources in the content do not resolve.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
        titleView.setText(title);
    }

    private void initViews() {
        rootView = View.inflate(context, LayoutIds.dialog_web_content, null);
        titleView = rootView.findViewById(IdRes.tv_web_title);
        webView = rootView.findViewById(IdRes.web_view);
        primaryButton = rootView.findViewById(IdRes.tv_primary);
        closeButton = rootView.findViewById(IdRes.iv_close);
        buttonBar = rootView.findViewById(IdRes.ll_web_buttons);

        webView.getSettings().setDefaultFixedFontSize(15);
        if (content != null) {
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
        titleView.setText(title);
        buttonBar.setVisibility(View.GONE);  // 隐藏底部栏
        primaryButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void configureWindow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        widthScale(0.78f);
        showAnim(new BounceEnter())
                .dismissAnim(new ZoomInExit());
    }

    /**
     * Besides hiding the primary button, this also makes the button bar visible, which starts
     * hidden.
     */
    public void hidePrimaryButton() {
        primaryButton.setVisibility(View.GONE);
        buttonBar.setVisibility(View.VISIBLE);
    }

    public WebContentDialog setCloseButtonVisible(boolean visible) {
        if (!visible) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public WebContentDialog setTitleAndContent(String title, String content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == IdRes.tv_primary) {
            // The listener is called without a null check, so setListener must run before the
            // first click. The dialog stays open afterwards.
            listener.onPrimaryClick();
        } else if (viewId == IdRes.iv_close) {
            listener.onSecondaryClick();
        }
    }

    @Override
    public View onCreateView() {
        // Returns the view built once in the constructor. It is not inflated again for each show.
        return rootView;
    }

    @Override
    public void setUiBeforShow() {
        loadContent();
    }
}

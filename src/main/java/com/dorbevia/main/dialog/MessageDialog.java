/*
 * Shows a confirmation dialog with a title and two buttons, whose texts are stored by chainable
 * setters before it is shown. onCreateView inflates the layout and hides the cancel button and
 * divider when showCancel is false. It then applies the title and lays out the buttons according
 * to their measured label widths. setUiBeforShow attaches the click handler. Either button calls
 * the matching DialogActionListener method and then dismisses. The setters only store values, so
 * calling them after the view is built does not change what is displayed.
 */
package com.dorbevia.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnemex.baselib.util.DensityUtil;
import com.flyco.dialog.widget.base.BaseDialog;
import com.dorbevia.main.IdRes;
import com.dorbevia.main.LayoutIds;

/**
 * 基础提示框
 */

public class MessageDialog extends BaseDialog<MessageDialog> implements View.OnClickListener {
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView titleView;
    private String titleText = "";
    private String confirmText = "";
    private String cancelText = "";
    private boolean showCancel = true;
    private boolean cancelable = true;
    private float dimAmount = 0.5f;
    private Context context;
    private View divider;
    private LinearLayout buttonBar;
    private DialogActionListener listener;

    public MessageDialog(Context context, DialogActionListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Stacks the buttons vertically when either label is too wide to sit beside the other, and
     * otherwise puts them in a row. For example, a label measuring 230 px is over the 200
     * threshold and switches to vertical, while two 120 px labels stay horizontal.
     */
    private void updateButtonLayout() {
        // An empty string keeps the button text from the layout. The measurement below still uses
        // the stored string, so an empty label counts as width 0 and the defaults always give the
        // row layout.
        if (!confirmText.isEmpty()) {
            confirmButton.setText(confirmText);
        }
        if (!cancelText.isEmpty()) {
            cancelButton.setText(cancelText);
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(DensityUtil.sp2px(context, 14));
        int confirmWidth = (int) textPaint.measureText(confirmText);
        int cancelWidth = (int) textPaint.measureText(cancelText);
        // The 200 threshold is in raw pixels and is compared with pixel widths from a 14sp paint,
        // so the switch point in sp changes with screen density.
        if (confirmWidth > 200 || cancelWidth > 200) {
            buttonBar.setOrientation(LinearLayout.VERTICAL);
            // The divider becomes a 1dp horizontal line between the stacked buttons.
            confirmButton.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            cancelButton.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            divider.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            divider.getLayoutParams().height = DensityUtil.dp2px(context, 1);
        } else {
            buttonBar.setOrientation(LinearLayout.HORIZONTAL);
            // In a row, both buttons get a 1 px width and the divider becomes a 1dp by 35dp
            // vertical bar between them.
            confirmButton.getLayoutParams().width = 1;
            cancelButton.getLayoutParams().width = 1;
            divider.getLayoutParams().width = DensityUtil.dp2px(context, 1);
            divider.getLayoutParams().height = DensityUtil.dp2px(context, 35);
        }
    }

    private void applyTitle() {
        titleView.setText(titleText);
    }

    public MessageDialog setTitleText(String title) {
        titleText = title;
        return this;
    }

    public MessageDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public MessageDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == IdRes.tv_confirm) {
            // The listener is called without a null check, before the dismiss, for both buttons.
            listener.onPrimaryClick();
            dismiss();
        } else if (viewId == IdRes.tv_cancel) {
            listener.onSecondaryClick();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);
        if (getWindow() != null) {
            getWindow().setDimAmount(dimAmount);
        }
        View contentView = View.inflate(context, LayoutIds.dialog_message, null);
        titleView = contentView.findViewById(IdRes.tv_title);
        confirmButton = contentView.findViewById(IdRes.tv_confirm);
        cancelButton = contentView.findViewById(IdRes.tv_cancel);
        buttonBar = contentView.findViewById(IdRes.ll_buttons);
        divider = contentView.findViewById(IdRes.view_divider);
        if (!showCancel) {
            cancelButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        // The title and button texts are read here, once, when the view is built. Later setter
        // calls are not shown.
        applyTitle();
        updateButtonLayout();
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
}

/*
 * Shows a dialog with one text field and confirm/cancel buttons, built on the flyco BaseDialog.
 * onCreateView inflates the layout, sets the window options and focuses the field. setUiBeforShow
 * then attaches this class as the buttons' click handler, so it depends on onCreateView having
 * found them first. Confirm hands the field's current text to the InputConfirmListener, and cancel
 * only dismisses.
 */
package com.dorbevia.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnemex.common.MainHandlerHolder;
import com.pelnemex.common.util.KeyboardUtil;
import com.flyco.dialog.widget.base.BaseDialog;
import com.dorbevia.main.IdRes;
import com.dorbevia.main.LayoutIds;

/**
 * 输入框
 */

public class InputDialog extends BaseDialog<InputDialog> implements View.OnClickListener {
    private EditText inputField;
    private TextView confirmButton;
    private TextView cancelButton;
    private boolean cancelable = true;
    private float dimAmount = 0.5f;
    private Context context;
    private InputConfirmListener listener;

    public InputDialog(Context context, InputConfirmListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == IdRes.tv_confirm) {
            // The dialog is not dismissed here, so it stays open unless the listener closes it.
            // The listener is called without a null check.
            listener.onConfirm(inputField.getText().toString());
        } else if (viewId == IdRes.tv_cancel) {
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
        // Outside taps never close the dialog, while back can, because cancelable is true.
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);
        if (getWindow() != null) {
            getWindow().setDimAmount(dimAmount);
        }
        View contentView = View.inflate(context, LayoutIds.dialog_input, null);
        inputField = contentView.findViewById(IdRes.et_input); // 输入框
        confirmButton = contentView.findViewById(IdRes.tv_confirm);
        cancelButton = contentView.findViewById(IdRes.tv_cancel);
        inputField.setFocusable(true);
        inputField.setFocusableInTouchMode(true);
        inputField.requestFocus();
        // The keyboard request is posted 100 ms later on the main handler instead of being made
        // now. At this point the view has not yet been returned or attached to the window.
        MainHandlerHolder.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(context, inputField);
            }
        }, 100);
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public interface InputConfirmListener {
        void onConfirm(String value);
    }
}

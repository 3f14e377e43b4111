package com.pelnemex.account.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelnemex.mindmap.R;

/**
 * A toast-like note asking the user to agree to the terms first.
 */
public class PrivacyToastView extends AppCompatTextView {

    public PrivacyToastView(Context context) {
        this(context, null);
    }

    public PrivacyToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed text: this replaces any text set through the layout attributes.
        setText(R.string.account_agreement_required);
    }
}

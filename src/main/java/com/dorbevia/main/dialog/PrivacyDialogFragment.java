/*
 * Shows a full-screen agreement dialog that cannot be cancelled. Two keywords in its body text
 * become bold, tappable links that open an in-app web page through PageRouter. onCreateView
 * inflates the data-binding layout and calls setupTextLinks, which also wires the agree and
 * disagree buttons to the optional PrivacyActionListener. onActivityCreated then sizes and centres
 * the window. Neither button dismisses the dialog, so the user leaves it only through whatever the
 * listener does.
 */
package com.dorbevia.main.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.pelnemex.baselib.router.PageRouter;
import com.dorbevia.main.ColorRes;
import com.dorbevia.main.LayoutIds;
import com.dorbevia.main.StringRes;
import com.dorbevia.main.databinding.PrivacyDialogBinding;

/**
 * 隐私协议弹窗
 */

public class PrivacyDialogFragment extends DialogFragment {
    private PrivacyDialogBinding binding;
    /**
     * The listener is optional and is read at click time, so it can be set before or after
     * showing. Button taps do nothing while it is null.
     */
    private PrivacyActionListener listener;

    private void setupTextLinks() {
        // The links are located inside the text the layout already holds. So that text must
        // contain the two title strings exactly as the resources give them.
        String originalText = binding.tvContent.getText().toString();
        String termsKeyword = getContext().getString(StringRes.terms_title);
        String securityKeyword = getContext().getString(StringRes.security_title);

        // lastIndexOf picks the final occurrence, so only the last copy of a repeated title
        // becomes a link. A keyword that is not found gives -1 and is left as plain text.
        int termsIndex = originalText.lastIndexOf(termsKeyword);
        int securityIndex = originalText.lastIndexOf(securityKeyword);

        SpannableString spannableString = new SpannableString(originalText);
        if (termsIndex != -1) {
            // Spans cover the half-open range from index to index plus length. For example, index
            // 10 with a 4-character keyword styles characters 10 to 13.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), termsIndex, termsIndex + termsKeyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            Bundle bundle = new Bundle();
                            // Passes the URL, the title and a navigation flag to the /main/webPage
                            // route as string keys. These keys have to match what the routed page
                            // reads.
                            bundle.putString("EXTRA_LINK_URL", "https://vendor.example/terms");
                            bundle.putString("EXTRA_TITLE_STR", getString(StringRes.terms_title));
                            bundle.putBoolean("EXTRA_HAS_NAV", true);
                            PageRouter.navigateWithBundle("/main/webPage", bundle);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Colours the link and drops the default underline. getResources() is
                            // called at draw time, so the fragment must still be attached then.
                            ds.setColor(getResources().getColor(ColorRes.link_text));
                            ds.setUnderlineText(false);
                        }
                    },
                    termsIndex,
                    termsIndex + termsKeyword.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }
        if (securityIndex != -1) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), securityIndex, securityIndex + securityKeyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("EXTRA_LINK_URL", "https://vendor.example/mindmap-security");
                            bundle.putString("EXTRA_TITLE_STR", getString(StringRes.security_title));
                            bundle.putBoolean("EXTRA_HAS_NAV", true);
                            PageRouter.navigateWithBundle("/main/webPage", bundle);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(getResources().getColor(ColorRes.link_text));
                            ds.setUnderlineText(false);
                        }
                    },
                    securityIndex,
                    securityIndex + securityKeyword.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }
        binding.tvContent.setText(spannableString);
        // A white highlight replaces the default tap highlight colour on the links.
        binding.tvContent.setHighlightColor(Color.WHITE);
        // LinkMovementMethod is what delivers taps to the ClickableSpans. Without it the spans
        // would only be drawn.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDisagreeClick(view);
                }
            }
        });
        binding.btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAgreeClick(view);
                }
            }
        });
    }

    private void configureWindow() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog fills the screen with a transparent background.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setListener(PrivacyActionListener listener) {
        this.listener = listener;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        super.onActivityCreated(savedInstanceState);
        // configureWindow runs after super, so the dialog and its window already exist.
        configureWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.dialog_privacy, container, false);
        setupTextLinks();
        // Both the dialog and the fragment are marked non-cancelable, so back presses and outside
        // taps are ignored.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        return binding.getRoot();
    }

    /**
     * Both callbacks receive the button view that was tapped.
     */
    public interface PrivacyActionListener {
        void onAgreeClick(View view);

        void onDisagreeClick(View view);
    }
}

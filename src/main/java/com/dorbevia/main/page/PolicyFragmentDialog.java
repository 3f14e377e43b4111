/*
 * Shows a full-screen, non-cancellable dialog with the policy text, plus two buttons that report
 * to a listener. Within the text, the terms and privacy phrases are bolded, colored and clickable.
 * onCreate sets the full-screen style before the dialog exists, onCreateView inflates the binding
 * and builds the spans, and onActivityCreated adjusts the dialog window once it has been created.
 * Clicking a phrase opens the router's /main/webPage route with a URL, a title and a navigation
 * flag, while the buttons only call the PolicyClickListener, which may be left unset.
 */
package com.dorbevia.main.page;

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
import com.belbenor.main.R;
import com.belbenor.main.databinding.HomeFragmentPolicyDialogBinding;

public class PolicyFragmentDialog extends DialogFragment {
    private HomeFragmentPolicyDialogBinding binding;
    /**
     * Optional; button clicks are dropped while it is null.
     */
    private PolicyClickListener listener;

    public void setListener(PolicyClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.home_fragment_policy_dialog, container, false);
        setupPolicyText();
        // Both the dialog and the fragment flag are set, because DialogFragment copies its own
        // cancelable flag onto the dialog during setup and would otherwise override a setting made
        // only on the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        return binding.getRoot();
    }

    private void setupPolicyText() {
        String text = binding.tvPolicyContent.getText().toString();
        String terms = getContext().getString(R.string.not_translate_terms_of_service_full);
        String privacy = getContext().getString(R.string.not_translate_privacy_policy_full);
        // lastIndexOf styles only the final occurrence of each phrase; a phrase missing from the
        // layout text gives -1 and gets no span.
        int privacyIndex = text.lastIndexOf(privacy);
        int termsIndex = text.lastIndexOf(terms);
        SpannableString spanText = new SpannableString(text);
        if (termsIndex != -1) {
            // Example: in "Read Terms and Privacy" with the terms phrase "Terms", the index is 5
            // and the span covers 5 to 10. SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the
            // start join the span but not text inserted at the end.
            spanText.setSpan(new StyleSpan(Typeface.BOLD), termsIndex, termsIndex + terms.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_LINK_URL", "https://vendor.example/terms");
                    bundle.putString("EXTRA_TITLE_STR", getString(R.string.terms_title));
                    bundle.putBoolean("EXTRA_HAS_NAV", true);
                    PageRouter.navigateWithBundle("/main/webPage", bundle);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.logo_text_color));
                    ds.setUnderlineText(false);
                }
            }, termsIndex, termsIndex + terms.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (privacyIndex != -1) {
            spanText.setSpan(new StyleSpan(Typeface.BOLD), privacyIndex, privacyIndex + privacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_LINK_URL", "https://vendor.example/mindmap-security");
                    bundle.putString("EXTRA_TITLE_STR", getString(R.string.security_title));
                    bundle.putBoolean("EXTRA_HAS_NAV", true);
                    PageRouter.navigateWithBundle("/main/webPage", bundle);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.logo_text_color));
                    ds.setUnderlineText(false);
                }
            }, privacyIndex, privacyIndex + privacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        binding.tvPolicyContent.setText(spanText);
        // Sets the highlight drawn behind a tapped span to white.
        binding.tvPolicyContent.setHighlightColor(Color.WHITE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        binding.tvPolicyContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The buttons go through the listener rather than the router, so the host decides what
        // they open.
        binding.btnTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onTermsClick(v);
                }
            }
        });
        binding.btnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onPrivacyClick(v);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called here, before the dialog is created, so the full-screen theme applies.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after the dialog exists, so its window can be changed here; getDialog() is assumed
        // non-null.
        super.onActivityCreated(savedInstanceState);
        Window mWindow = getDialog().getWindow();
        mWindow.setGravity(Gravity.CENTER);
        // Zero decor padding plus MATCH_PARENT lets the content fill the whole screen, and the
        // transparent background leaves the backdrop to the layout.
        mWindow.getDecorView().setPadding(0, 0, 0, 0);

        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Implemented by the host to react to the two buttons; each call receives the clicked button.
     */
    public interface PolicyClickListener {
        void onTermsClick(View view);

        void onPrivacyClick(View view);
    }
}

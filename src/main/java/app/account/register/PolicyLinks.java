/*
 * Builds the tappable agreement sentence on the login screen and opens the linked policy pages.
 * The three URL getters pick China or global addresses by locale on each call. They read static
 * fields, and the setters can replace the China ones, so a change affects later clicks.
 * applyPolicyLinks splits a "#"-marked string into six parts, removes the marks and spans parts 1,
 * 3 and 5. Each span calls openPolicyPage with its own text as the title.
 */
package app.account.register;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.pelnemex.account.ui.activity.AccountPolicyActivity;
import com.pelnemex.common.LocaleUtil;

import vendor.account.core.ColorIds;
import vendor.account.core.StringIds;
import app.ui.nav.ActivityNavigator;

public class PolicyLinks {
    private static String globalTermsUrl = "https://www.company.example/terms";
    private static String globalPrivacyUrl = "https://www.company.example/privacy";

    private static String globalCookiesUrl = "https://www.company.example/cookies-policy";

    private static String chinaTermsUrl = "https://www.company-cn.example/terms";
    private static String chinaPrivacyUrl = "https://www.company-cn.example/privacy";

    private static String chinaCookiesUrl = "https://www.company-cn.example/cookies-policy";


    /**
     * The locale is checked on each call, not cached.
     */
    public static String getCookiesUrl() {
        if (LocaleUtil.isChineseLocale()) {
            return chinaCookiesUrl;
        } else {
            return globalCookiesUrl;
        }
    }

    public static String getPrivacyUrl() {
        if (LocaleUtil.isChineseLocale()) {
            return chinaPrivacyUrl;
        } else {
            return globalPrivacyUrl;
        }
    }

    public static String getTermsUrl() {
        if (LocaleUtil.isChineseLocale()) {
            return chinaTermsUrl;
        } else {
            return globalTermsUrl;
        }
    }



    public static void applyPolicyLinks(final Activity activity, final TextView textView) {
        // The text marks the terms, privacy and cookies link titles with '#' separators (parts 1, 3 and 5)
        String text = activity.getResources().getString(StringIds.policyAgreement);
        final String[] split = text.split("#");
        // Example: "Agree to #Terms#, #Privacy# and #Cookies#" splits into six parts, because
        // split drops the trailing empty string. Part lengths 9, 5, 2, 7, 5 and 7 give spans 9–14,
        // 16–23 and 28–35 in the 35-character text without "#". Fewer than six parts leaves the
        // TextView untouched.
        if(split.length<6){
            return;
        }
        // Offsets are sums of part lengths, because removing the marks shifts every later
        // character left.
        String realText = text.replace("#", "");
        int termsStart = split[0].length();
        int termsEnd = termsStart + split[1].length();
        int privacyStart = termsEnd + split[2].length();
        int privacyEnd = privacyStart + split[3].length();
        int cookiesStart = privacyEnd + split[4].length();
        int cookiesEnd = cookiesStart + split[5].length();

        final int linkColor = activity.getResources().getColor(ColorIds.policyLink);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(realText);

        // Each span draws in the policy colour with an underline. On click it opens its page with
        // the span's own text as the title and the URL chosen at click time.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPolicyPage(activity, split[1], getTermsUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(true);
                textView.postInvalidate();
            }
        }, termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPolicyPage(activity, split[3], getPrivacyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(true);
                textView.postInvalidate();
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPolicyPage(activity, split[5], getCookiesUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(true);
                textView.postInvalidate();
            }
        }, cookiesStart, cookiesEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        // LinkMovementMethod is what dispatches taps to ClickableSpan.onClick; without it the
        // links would only be styled.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only the China URLs can be replaced at runtime; the global ones have no setters.
     */
    public static void setChinaCookiesUrl(String chinaCookiesUrl) {
        PolicyLinks.chinaCookiesUrl = chinaCookiesUrl;
    }

    public static void setChinaPrivacyUrl(String chinaPrivacyUrl) {
        PolicyLinks.chinaPrivacyUrl = chinaPrivacyUrl;
    }

    public static void setChinaTermsUrl(String chinaTermsUrl) {
        PolicyLinks.chinaTermsUrl = chinaTermsUrl;
    }

    /**
     * Passes the title and URL as title_key and url_key extras to AccountPolicyActivity, started
     * through ActivityNavigator's transition helper.
     */
    public static void openPolicyPage(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, AccountPolicyActivity.class);
        intent.putExtra("title_key", title);
        intent.putExtra("url_key", url);
        ActivityNavigator.startActivityWithTransition(activity, intent);
    }


}

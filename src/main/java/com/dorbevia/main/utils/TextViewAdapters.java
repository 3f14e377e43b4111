/*
 * Provides data binding adapters for TextView. One formats a money string so that its digits stand
 * out against smaller text around them. The other sets a font loaded from the app's assets by
 * path.
 */
package com.dorbevia.main.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.pelnemex.baselib.init.GlobalApplication;

public class TextViewAdapters {
     @BindingAdapter(value = {"app:textMoneyStyle"})
     public static void setTextMoneyStyle(TextView textView, String money) {
          SpannableStringBuilder builder = new SpannableStringBuilder();
          try {
               //去掉 ".00"，并缩小数字前后的字符
               String content =money.replace(".00","");
               // startNum marks the first digit and endNum marks the first non-digit after it. For
               // "$19.00/mo", content becomes "$19/mo", startNum is 1 and endNum is 3, so "$" and
               // "/mo" shrink to 45% while "19" keeps full size.
               int startNum = -1;
               int endNum = -1;
               for (int i = 0; i < content.length(); i++) {
                    if (Character.isDigit(content.charAt(i))) {
                         if (startNum == -1) {
                              startNum = i;
                         }
                    }
                    if (!Character.isDigit(content.charAt(i))) {
                         if (startNum != -1 && endNum == -1) {
                              endNum = i;
                         }
                    }
               }
               builder = new SpannableStringBuilder(content);
               // With no digits, both spans are zero-length and nothing shrinks. When the digits
               // run to the end of the string, the tail span is empty.
               builder.setSpan(new RelativeSizeSpan(0.45f), 0, startNum == -1 ? 0 : startNum, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

               builder.setSpan(new RelativeSizeSpan(0.45f), endNum == -1 ? content.length() : endNum, content.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

          } catch (Exception e) {
               textView.setText(money);
          }
          textView.setText(builder);
     }


     @BindingAdapter(value = {"app:textTypeface"})
     public static void setTextTypeface(TextView textView, String path) {
          // The path is resolved inside the application's assets, using the global application
          // context rather than the view's own context.
          textView.setTypeface(Typeface.createFromAsset(GlobalApplication.getAppContext().getAssets(), path));
     }


}

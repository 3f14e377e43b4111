/*
 * Binds VIP product models to rows of a fixed product layout. convert() loads the price font, sets
 * the selected, mark and recommend views from the model, and fills the name, mark and description
 * text. It passes the price string to setPriceSpans, which shrinks the text around the first run
 * of digits so the number stands out.
 */
package com.dorbevia.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorbevia.main.bean.VIPProductItemModel;
import com.dorbevia.main.IdRes;
import com.dorbevia.main.LayoutIds;
import com.dorbevia.main.StringRes;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VipProductAdapter extends BaseQuickAdapter<VIPProductItemModel, BaseViewHolder> {
    public VipProductAdapter(@Nullable List<VIPProductItemModel> data) {
        super(LayoutIds.VIP_PRODUCT_ITEM, data);
    }

    /**
     * 缩小价格中数字前后的文字
     */
    private void setPriceSpans(TextView tv, String priceStr) {
        // If the try block throws, this empty builder is what ends up on the view after the catch.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        try {
            // Every ".00" is removed before scanning, so "¥30.00" becomes "¥30".
            String price = priceStr.replace(".00", "");
            // start is the index of the first digit and end is the first non-digit after it;
            // either stays -1 when none is found.
            int start = -1, end = -1;
            // Trace for "¥30": start becomes 1 and end stays -1, so the prefix span covers [0,1)
            // and the suffix span is the empty range [3,3).
            for (int i = 0; i < price.length(); i++) {
                if (Character.isDigit(price.charAt(i)) && start == -1) {
                    start = i;
                }
                if (!Character.isDigit(price.charAt(i)) && start != -1 && end == -1) {
                    end = i;
                }
            }

            ssb = new SpannableStringBuilder(price);
            // The prefix before the first digit is drawn at 45% size; with no digit at all, start
            // is -1 and the range collapses to [0,0).
            ssb.setSpan(new RelativeSizeSpan(0.45f),
                    0, start == -1 ? 0 : start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The suffix from the end of the digit run is shrunk the same way; a price ending in
            // digits gives an empty range at the string's end.
            ssb.setSpan(new RelativeSizeSpan(0.45f),
                    end == -1 ? price.length() : end, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            tv.setText(priceStr);
        }
        tv.setText(ssb);
    }

    @Override
    protected void convert(BaseViewHolder holder, VIPProductItemModel item) {
        Context context = holder.itemView.getContext();
        TextView priceTv = holder.getView(IdRes.PRICE_TEXT);
        // The typeface is built from an asset whose path comes from a string resource, and this
        // happens on every bind.
        priceTv.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(StringRes.PRICE_FONT_PATH)));

        // The selected background and icon follow item.isSelect, and the mark container follows
        // whether mark has text.
        holder.setGone(IdRes.SELECTED_BACKGROUND, item.isSelect);
        holder.setGone(IdRes.SELECTED_ICON, item.isSelect);
        holder.setGone(IdRes.MARK_CONTAINER, !TextUtils.isEmpty(item.mark));

        // Only is_recommend == 1 shows the recommend icon; any other value hides it.
        holder.getView(IdRes.RECOMMEND_ICON).setVisibility(item.is_recommend == 1 ? View.VISIBLE : View.GONE);
        // currentPrice is turned into a string by concatenation before the spans are applied.
        setPriceSpans(priceTv, item.currentPrice + "");
        // Null or empty fields are written as "" so a recycled row does not keep the previous
        // item's text.
        holder.setText(IdRes.PRODUCT_NAME, TextUtils.isEmpty(item.show_name) ? "" : item.show_name);
        holder.setText(IdRes.MARK_TEXT, TextUtils.isEmpty(item.mark) ? "" : item.mark);
        holder.setText(IdRes.DESCRIPTION_TEXT, TextUtils.isEmpty(item.description) ? "" : item.description);
    }


}

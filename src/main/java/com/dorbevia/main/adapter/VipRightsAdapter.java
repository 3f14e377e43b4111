/*
 * Binds VIP rights entries to a fixed row layout, showing each entry's icon drawable and its title
 * string resource. It also caps the title width in ems according to the current language code from
 * LocaleUtil.
 */
package com.dorbevia.main.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnemex.common.LocaleUtil;
import com.dorbevia.main.bean.VIPRightsData;
import com.dorbevia.main.IdRes;
import com.dorbevia.main.LayoutIds;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VipRightsAdapter extends BaseQuickAdapter<VIPRightsData.VIPRightsBean, BaseViewHolder> {
    public VipRightsAdapter(@Nullable List<VIPRightsData.VIPRightsBean> data) {
        super(LayoutIds.VIP_RIGHTS_ITEM, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VIPRightsData.VIPRightsBean item) {
        Context context = holder.itemView.getContext();
        ImageView ivImg = holder.getView(IdRes.RIGHTS_ICON);
        TextView tvTitle = holder.getView(IdRes.RIGHTS_TITLE);
        ivImg.setImageResource(item.getRes());
        // getTitle() is used as a string resource id and resolved through the row's context.
        tvTitle.setText(context.getString(item.getTitle()));
        // The title is capped at 10 ems when the language code equals the literal compared here,
        // ignoring case, and at 5 ems otherwise.
        if ("".equalsIgnoreCase(LocaleUtil.getLanguageCode())) {
            tvTitle.setMaxEms(10);
        } else {
            tvTitle.setMaxEms(5);
        }
    }
}

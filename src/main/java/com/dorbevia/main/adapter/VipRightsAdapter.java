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

import d.f.a.c.a.a_2;
import d.f.a.c.a.b_2;

public class VipRightsAdapter extends a_2<VIPRightsData.VIPRightsBean, b_2> {
    public VipRightsAdapter(@Nullable List<VIPRightsData.VIPRightsBean> data) {
        super(LayoutIds.VIP_RIGHTS_ITEM, data);
    }

    @Override
    protected void i(b_2 holder, VIPRightsData.VIPRightsBean item) {
        Context context = holder.itemView.getContext();
        ImageView ivImg = holder.a(IdRes.RIGHTS_ICON);
        TextView tvTitle = holder.a(IdRes.RIGHTS_TITLE);
        ivImg.setImageResource(item.getRes());
        tvTitle.setText(context.getString(item.getTitle()));
        if ("".equalsIgnoreCase(LocaleUtil.getLanguageCode())) {
            tvTitle.setMaxEms(10);
        } else {
            tvTitle.setMaxEms(5);
        }
    }
}

/*
 * Binds each ShareItem to one row of a BaseQuickAdapter list, putting the item's drawable and name
 * into the row's icon and label views.
 */
package com.dorbevia.main.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbevia.main.bean.ShareItem;
import com.dorbevia.main.IdRes;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShareItemAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> {
    public ShareItemAdapter(int layoutResId, @Nullable List<ShareItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShareItem item) {
        // The row needs no per-row state: the icon comes from the drawable resource id returned by
        // getRes() and the label from getName().
        helper.setImageResource(IdRes.SHARE_ICON, item.getRes());
        helper.setText(IdRes.SHARE_NAME, item.getName());
    }

}

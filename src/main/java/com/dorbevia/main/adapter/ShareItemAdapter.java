package com.dorbevia.main.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbevia.main.bean.ShareItem;
import com.dorbevia.main.IdRes;

import java.util.List;

import d.f.a.c.a.a_2;
import d.f.a.c.a.b_2;

public class ShareItemAdapter extends a_2<ShareItem, b_2> {
    public ShareItemAdapter(int layoutResId, @Nullable List<ShareItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void i(@NonNull b_2 helper, ShareItem item) {
        helper.d(IdRes.SHARE_ICON, item.getRes());
        helper.e(IdRes.SHARE_NAME, item.getName());
    }

}

/*
 * Shows a bottom sheet that lists five fixed share targets in a horizontal RecyclerView, under a
 * title passed through the fragment arguments. onCreateView inflates the binding, reads the title
 * and builds the list. onActivityCreated then docks the window at the bottom at full width and
 * applies the bottom_dialog_animation window style. A tap reports the item's position to the
 * ShareItemListener, and the caller maps that position to a target.
 */
package com.dorbevia.main.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorbevia.main.DrawableRes;
import com.dorbevia.main.LayoutIds;
import com.dorbevia.main.StringRes;
import com.dorbevia.main.StyleRes;
import com.dorbevia.main.adapter.ShareItemAdapter;
import com.dorbevia.main.bean.ShareItem;
import com.dorbevia.main.databinding.ShareDialogBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹窗
 */

public class ShareDialogFragment extends DialogFragment {
    private ShareItemAdapter adapter;
    /**
     * The order items are added fixes the reported positions: 0 is the first entry added and 4 is
     * the fifth.
     */
    private List<ShareItem> shareItems;
    private ShareDialogBinding binding;
    private String title;
    private ShareItemListener listener;

    /**
     * The framework recreates the dialog through this constructor; the title comes back from the
     * arguments, the listener does not.
     */
    public ShareDialogFragment() {
    }

    public ShareDialogFragment(ShareItemListener listener, String title) {
        this.listener = listener;
        Bundle arguments = new Bundle();
        // This key must match the one read back in onCreateView.
        arguments.putString("title", title);
        setArguments(arguments);
    }

    private void setupShareList() {
        shareItems = new ArrayList<>();
        shareItems.add(new ShareItem(DrawableRes.ic_share_first, getResources().getString(StringRes.share_label_first)));
        shareItems.add(new ShareItem(DrawableRes.ic_share_second, getResources().getString(StringRes.share_label_second)));
        shareItems.add(new ShareItem(DrawableRes.ic_share_third, getResources().getString(StringRes.share_label_third)));
        shareItems.add(new ShareItem(DrawableRes.ic_share_fourth, getResources().getString(StringRes.share_label_fourth)));
        shareItems.add(new ShareItem(DrawableRes.ic_share_fifth, getResources().getString(StringRes.share_label_fifth)));

        // When no arguments are present the title is null, and the TextView shows empty text.
        binding.tvTitle.setText(title);
        adapter = new ShareItemAdapter(LayoutIds.item_share, shareItems);
        binding.rvShare.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvShare.setAdapter(adapter);
        // The listener can be null, for example after the framework recreates the fragment through
        // the no-arg constructor. Taps are then ignored.
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.onShareItemSelected(position);
                }
            }
        });
    }

    private void configureWindow() {
        Window window = getDialog().getWindow();
        // Bottom gravity and zero decor padding let the sheet reach the edges of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(StyleRes.bottom_dialog_animation);
        // The sheet spans the screen and is only as tall as its content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        super.onActivityCreated(savedInstanceState);
        configureWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.dialog_share, container, false);
        // The title is read from the arguments here instead of from a field, because the arguments
        // are what come back after recreation.
        title = getArguments() == null ? null : getArguments().getString("title");
        setupShareList();
        return binding.getRoot();
    }

    /**
     * 分享项点击事件
     */
    public interface ShareItemListener {
        /**
         * 点击分享项
         *
         * @param position 分享项位置
         */
        void onShareItemSelected(int position);
    }
}

/*
 * Concrete binding for the VIP screen. On each pass it shows the view model's confirmPayNum text
 * in tvCoin, gives tvCoin a label from a string resource, and hands imageClick and
 * vipServicesClick to an image view and to tvVipServices. Three dirty bits track changes: 0x1 for
 * the observed confirmPayNum field, 0x2 for a new view model, 0x4 for invalidateAll. Because
 * confirmPayNum is an ObservableField, a listener is registered on it in local slot 0. A value
 * change alone therefore triggers a pass that refreshes only the text.
 */
package com.dorbevia.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import resources.BindingVariables;
import resources.StringIds;
import resources.ViewIds;

import textadapter.TextBindingAdapter;

import command.NavIcon;

import viewadapter.ImageBindingAdapter;

public class MainActivityVipBindingImpl extends MainActivityVipBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each view found by id goes to the listed index of the mapBindings array. Indices 0 to 3
        // are absent because they carry bindings and are found through their tags.
        sViewsWithIds.put(ViewIds.v_nal, 4);
        sViewsWithIds.put(ViewIds.rv_product_list, 5);
        sViewsWithIds.put(ViewIds.tv_monthly_instructions, 6);
        sViewsWithIds.put(ViewIds.v_pay_bg, 7);
        sViewsWithIds.put(ViewIds.tv_pay_text, 8);
        sViewsWithIds.put(ViewIds.tv_vip_rights, 9);
        sViewsWithIds.put(ViewIds.rv_vip_rights, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The image view at index 1 has no public field; it receives viewModel.imageClick.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;

    public MainActivityVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 11 spans indices 0 to 10, the root plus every mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MainActivityVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0, which executeBindings uses for confirmPayNum.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            );
        // After mapping, the tags are cleared on each view that carries a binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvCoin.setTag(null);
        this.tvVipServices.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the all-ones start value with 0x4. This is the only bit that
                // makes the label binding run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.dorbevia.main.page.vip.VIPViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dorbevia.main.page.vip.VIPViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model. Listeners of the @Bindable property are notified
            // before the rebind request.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot, so any other localFieldId falls through to
                // false.
                return onChangeViewModelConfirmPayNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelConfirmPayNum(androidx.databinding.ObservableField<java.lang.String> ViewModelConfirmPayNum, int fieldId) {
        // Only a notification carrying BindingVariables._all sets bit 0x1 and returns true to
        // request a rebind. Any other field id is ignored.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelConfirmPayNumGet = null;
        com.dorbevia.main.page.vip.VIPViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelConfirmPayNum = null;
        NavIcon viewModelImageClick = null;
        NavIcon viewModelVipServicesClick = null;
        // Mask 0x7 means any of the three bits re-reads confirmPayNum, since a new view model or
        // an invalidation may point to a different field or value.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmPayNum
                        viewModelConfirmPayNum = viewModel.confirmPayNum;
                    }
                    // Moves the slot-0 listener to the current field, so after a view model swap
                    // the old field's changes no longer reach this binding. A null field leaves
                    // slot 0 with nothing registered.
                    updateRegistration(0, viewModelConfirmPayNum);


                    if (viewModelConfirmPayNum != null) {
                        // read viewModel.confirmPayNum.get()
                        viewModelConfirmPayNumGet = viewModelConfirmPayNum.get();
                    }

            // Worked example: a confirmPayNum change alone gives dirtyFlags 0x1. Since 0x1 & 0x6
            // is 0, the click commands are neither read nor rebound, and 0x1 & 0x4 is 0, so the
            // label is also skipped.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        viewModelImageClick = viewModel.imageClick;
                        viewModelVipServicesClick = viewModel.vipServicesClick;
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextBindingAdapter.bindValue(this.tvCoin, viewModelConfirmPayNumGet);
        }
        // The label comes from a resource rather than the view model, so it is set only after
        // invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            TextBindingAdapter.bindLabel(this.tvCoin, this.tvCoin.getResources().getString(StringIds.coin_balance));
        }
        if ((dirtyFlags & 0x6L) != 0) {
                ImageBindingAdapter.bindClick(this.mboundView1, viewModelImageClick,
                        false);
                ImageBindingAdapter.bindClick(this.tvVipServices, viewModelVipServicesClick,
                        false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.confirmPayNum
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

package com.dorbevia.main.page.vip;

import android.app.Application;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentActivity;

import com.dorbevia.main.account.bean.User;
import com.dorbevia.main.account.bean.UserInfo;
import com.dorbevia.main.adapter.VipProductAdapter;
import com.dorbevia.main.bean.VIPProductInfo;
import com.dorbevia.main.bean.VIPProductItemModel;
import com.dorbevia.main.session.UserInfoManager;
import com.dorbevia.main.session.VipUtil;
import com.dorbevia.main.update.VipProductCache;
import com.dorbevia.main.utils.BoughtProductUtil;
import com.pelnemex.common.MainHandlerHolder;
import com.pelnemex.common.executor.ExecutorManager;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.config.PayStrings;
import app.order.OrderApi;
import app.paydialog.PayDialogLauncher;
import app.paydialog.callback.PayCallbackRegistry;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * The VIP page: the plans of the product cache, which it asks the server to refresh, one of them
 * picked (the recommended one at first), and the picked plan's price. The buy button
 * orders the picked plan and opens the pay sheet for the order.
 */
public class VIPViewModel extends BaseViewModel implements Observer {
    private static final String TAG = "VIPViewModel";
    /** The picked plan's price, shown in the price text. */
    public ObservableField<String> price = new ObservableField<>();
    public final List<VIPProductItemModel> products = new ArrayList<>();
    public final VipProductAdapter productAdapter = new VipProductAdapter(products);
    public me.goldze.mvvmhabit.binding.command.BindingCommand iconClickCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /** The buy button: the one place where the purchase of the picked plan starts. */
    public me.goldze.mvvmhabit.binding.command.BindingCommand billingIconClickCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            VIPProductItemModel plan = getSelectedProduct();
            UserInfo user = UserInfoManager.getInstance().getUserInfo();
            Logger.debugTagged(TAG, "buy " + (plan == null ? null : plan.productId));
            // Nothing happens without a picked plan and a saved user.
            if (plan != null && user != null) {
                buy(plan, user);
            }
        }
    });
    /**
     * How the payment ends: a cancel or a failure shows its message; once paid, the VIP state is
     * read again from the server and the page closes.
     */
    private final PayCallbackRegistry.PayCallback payCallback = new PayCallbackRegistry.PayCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onSuccess(String transactionId) {
            // Posted so that the refresh, the toast and finish all run on the main thread.
            MainHandlerHolder.getMainHandler().post(() -> {
                VipUtil.refreshVipInfo();
                ToastUtil.show(getApplication(), PayStrings.paySuccess);
                finish();
            });
        }

        @Override
        public void onFailure(String reason) {
            ToastUtil.show(getApplication(), PayStrings.payFailed);
        }

        @Override
        public void onCancel() {
            ToastUtil.show(getApplication(), PayStrings.payCancelled);
        }
    };

    public VIPViewModel(@NonNull Application application) {
        super(application);
        // A tapped plan becomes the picked one.
        productAdapter.setOnItemClickListener((adapter, view, position) -> select(position));
        // The singleton cache holds this observer until onCleared removes it.
        VipProductCache.getInstance().addObserver(this);
        // Cached plans show at once. loadVipProducts then asks the server, and a changed cache
        // comes back through update.
        showProducts(VipProductCache.getInstance().getCachedProducts());
        BoughtProductUtil.loadVipProducts();
    }

    /** The product cache changed. */
    @Override
    public void update(Observable observable, Object arg) {
        showProducts(VipProductCache.getInstance().getCachedProducts());
    }

    /** Shows the plans; the plan the user picked stays picked, else the recommended one is. */
    private void showProducts(List<VIPProductInfo> infos) {
        // The pick is read before clear, which drops it.
        VIPProductItemModel before = getSelectedProduct();
        products.clear();
        int picked = -1;
        int kept = -1;
        if (infos != null) {
            for (VIPProductInfo info : infos) {
                // Only the first recommended plan counts.
                if (picked < 0 && info.getIs_recommend() == 1) {
                    picked = products.size();
                }
                // Plans are rebuilt, so the user's pick is matched by product id.
                if (before != null && before.productId != null && before.productId.equals(info.getProduct_id())) {
                    kept = products.size();
                }
                products.add(new VIPProductItemModel(info));
            }
        }
        // For plans [A, B recommended, C] with no pick, index 1 is picked; with C picked before,
        // index 2. With none recommended, index 0 is picked. With no plans, nothing is picked and
        // the price is null.
        select(kept >= 0 ? kept : Math.max(picked, 0));
    }

    /** Picks the plan at the position: it gets the mark and its price shows. */
    public void select(int position) {
        for (int i = 0; i < products.size(); i++) {
            products.get(i).isSelect = i == position;
        }
        // A position past the end, as with no plans, clears the price.
        price.set(position < products.size() ? products.get(position).currentPrice : null);
        productAdapter.notifyDataSetChanged();
    }

    /** The picked plan, or null when there are none. */
    public VIPProductItemModel getSelectedProduct() {
        for (VIPProductItemModel product : products) {
            if (product.isSelect) {
                return product;
            }
        }
        return null;
    }

    /** Orders the plan on the app API, then opens the pay sheet for the order. */
    private void buy(VIPProductItemModel plan, UserInfo user) {
        // The token is read here and used for both the order and the pay sheet.
        String token = user.getAs_api_token();
        // Ordering is a network call, so it runs on a named pool, off the main thread.
        ExecutorManager.getNamedPool(TAG).execute(() -> {
            String orderNo = OrderApi.createOrder(plan.productId, token);
            MainHandlerHolder.getMainHandler().post(() -> {
                FragmentActivity page = (FragmentActivity) i();
                // The order may come back after the page closed or saved its state, when a dialog
                // can no longer be shown; then nothing happens.
                if (page == null || page.isFinishing() || page.getSupportFragmentManager().isStateSaved()) {
                    return;
                }
                // A null order number means ordering failed.
                if (orderNo == null) {
                    ToastUtil.show(page, PayStrings.orderFailed);
                    return;
                }
                User account = user.getUser();
                // The third value is true only when the plan has a continuous price description.
                PayDialogLauncher.show(page, new PayDialogLauncher.PayDialogInfo(orderNo, token,
                        !TextUtils.isEmpty(plan.continuous_price_desc), plan.currentPrice,
                        account == null ? null : account.getUser_id(), account == null ? null : account.getNickname()),
                        payCallback, null);
            });
        });
    }

    @Override
    protected void onCleared() {
        // Unhooks from the singleton cache so it no longer calls this model.
        VipProductCache.getInstance().deleteObserver(this);
        super.onCleared();
    }
}

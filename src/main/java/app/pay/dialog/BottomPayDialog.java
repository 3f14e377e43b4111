/*
 * Shows a bottom-sheet payment picker with two option rows whose icons, labels and click actions
 * depend on the subscription flag. The caller sets the order, the flag and a dismiss listener
 * before the view is created, because onCreateView binds the click handlers and fills the rows
 * once from those values. A tap checks connectivity, then hands the order to AliPayLogic or
 * WeChatPayLogic in normal mode, or to payWithPayPal or payWithGooglePay in subscription mode. It
 * then clears the listener and dismisses, so onDismiss does not report a close caused by starting
 * a payment. onStart sizes and positions the sheet once the dialog's container exists.
 */
package app.pay.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import com.pelnemex.common.network.NetworkUtil;
import com.pelnemex.common.toast.ToastUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.config.ColorIds;
import app.config.LayoutIds;
import app.config.PayIds;
import app.config.PayStrings;
import app.config.StyleIds;
import app.paydialog.SubscriptionOffer;
import app.paydialog.PayDialogLauncher;
import app.pay.check.PayEnvironmentChecker;
import app.pay.logic.AliPayLogic;
import app.pay.logic.GooglePayLogic;
import app.pay.logic.PayPalPayLogic;
import app.pay.logic.WeChatPayLogic;

/**
 * 底部支付对话框实现
 */
public class BottomPayDialog extends BottomSheetDialogFragment {
    // UI Components
    /**
     * 视图引用
     */
    private TextView amountView;  // 金额显示

    //支付按钮
    private RelativeLayout primaryOptionLayout;
    /**
     * Second payment row: Google Pay in subscription mode and WeChat otherwise. In normal mode it
     * is made INVISIBLE, keeping its space, when the order itself is flagged as a subscription.
     */
    private RelativeLayout secondaryOptionLayout;

    //支付图标
    private ImageView primaryIcon;
    private ImageView secondaryIcon;

    //支付标签
    private TextView primaryLabel;
    private TextView secondaryLabel;

    //根视图引用
    private View rootView;
    private View footerView;

    // Business Logic
    /**
     * 回调接口
     */
    private DismissCallback dismissListener;  // 关闭监听器
    /**
     * Order whose amount is displayed and whose number, token and payer details are passed to the
     * Alipay and WeChat flows. The pay methods read it directly, so it must be set before a
     * normal-mode row is tapped.
     */
    private PayDialogLauncher.PayDialogInfo paymentOrder;

    private SubscriptionOffer subscriptionInfo;
    /**
     * 对话框状态
     */
    private boolean subscription;  // 是否订阅模式

    /**
     * 格式化支付金额
     */
    private SpannableStringBuilder formatAmount(String amount) {
        try {
            // Removes every ".00" in the string, so "$12.00" becomes "$12" while "$12.50" is left
            // whole.
            String amountStr = amount.replace(".00", "");
            int firstDigitIndex = -1;
            int firstNonDigitIndex = -1;
            // One pass records the first digit and the first non-digit after it. For "$12.50" that
            // gives firstDigitIndex 1 and firstNonDigitIndex 3, the dot.
            for (int i = 0; i < amountStr.length(); i++) {
                if (Character.isDigit(amountStr.charAt(i)) && firstDigitIndex == -1) {
                    firstDigitIndex = i;
                }
                if (!Character.isDigit(amountStr.charAt(i)) && firstDigitIndex != -1 && firstNonDigitIndex == -1) {
                    firstNonDigitIndex = i;
                }
            }

            SpannableStringBuilder ss = new SpannableStringBuilder(amountStr);
            // Everything before the first digit, such as a currency sign, is drawn at half size.
            // If there is no digit, or the string starts with one, the span is empty (0 to 0).
            ss.setSpan(new RelativeSizeSpan(0.5f), 0, firstDigitIndex == -1 ? 0 : firstDigitIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // From the first non-digit after the integer part to the end is drawn at 60% size, so
            // "$12.50" shows ".50" smaller. When no such character exists the span starts at the
            // end and covers nothing.
            ss.setSpan(new RelativeSizeSpan(0.6f), firstNonDigitIndex == -1 ? amountStr.length() : firstNonDigitIndex, amountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        } catch (Exception e) {
            //ignore.
        }
        // Any exception, for example a null amount reaching replace, ends here, and setAmount
        // passes the null result straight to setText.
        return null;
    }

    //=================== Core Dialog Lifecycle ===================

    /**
     * 配置底部抽屉行为
     */
    private void setupBottomSheet() {
        // Returns when onCreateView has not produced a view yet, so an early onStart changes
        // nothing.
        if (rootView == null) return;

        // The content's parent is the sheet container. BottomSheetBehavior.from needs it to carry
        // CoordinatorLayout params with a BottomSheetBehavior attached.
        View parent = (View) rootView.getParent();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parent);

        // 设置内容高度
        rootView.measure(0, 0);
        // measure(0, 0) uses UNSPECIFIED specs, so the peek height equals the content's natural
        // height and the collapsed sheet shows all of it.
        behavior.setPeekHeight(rootView.getMeasuredHeight());

        // 配置顶部水平居中显示
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        // The gravity change is made on the container's existing params, then reassigned so the
        // layout picks it up.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // Both rows follow the same order: toast and stop when offline, dispatch by the
        // subscription flag, then null the listener before dismiss so onDismiss stays silent. When
        // offline the sheet stays open.
        primaryOptionLayout.setOnClickListener(v -> {
            //check network first
            if (!NetworkUtil.isConnected(getContext())) {
                // The toast is skipped once the fragment is detached, since getContext would then
                // return null as well.
                if (getActivity() != null) {
                    ToastUtil.show(getContext(), PayStrings.networkUnavailable);
                }
                return;
            }

            //根据支付类型分发到具体的处理方法
            if (isSubscription()) {
                payWithPayPal();
            } else {
                payWithAlipay();
            }
            //支付后关闭对话框
            dismissListener = null;
            dismiss();
        });
        secondaryOptionLayout.setOnClickListener(v -> {
            //check network first
            if (!NetworkUtil.isConnected(getContext())) {
                if (getActivity() != null) {
                    ToastUtil.show(getContext(), PayStrings.networkUnavailable);
                }
                return;
            }
            //根据支付类型分发到具体的处理方法
            if (isSubscription()) {
                payWithGooglePay();
            } else {
                payWithWechat();
            }
            //支付后关闭对话框
            dismissListener = null;
            dismiss();
        });
    }


    /**
     * 刷新支付选项
     */
    private void refreshPayOptions() {
        // Runs only from onCreateView, so changing the flag or the order after the view exists
        // does not update the rows.
        if (isSubscription()) {
            secondaryOptionLayout.setVisibility(View.VISIBLE);

            secondaryIcon.setImageResource(ColorIds.googlePayIcon);
            secondaryLabel.setText(PayStrings.googlePayLabel);

            primaryOptionLayout.setVisibility(View.VISIBLE);

            primaryIcon.setImageResource(ColorIds.payPalIcon);
            primaryLabel.setText(PayStrings.payPalLabel);
            // subscriptionInfo 在本类中从未赋值，此分支不会执行到
            if (subscriptionInfo != null) {
                String desc = subscriptionInfo.getLabel();
                throw null;
            }

        } else {
            // 更新支付金额
            if (paymentOrder != null) {
                // An amount is shown only in normal mode. In subscription mode amountView keeps
                // whatever text the layout gives it.
                setAmount(paymentOrder.getAmount());
            }

            primaryIcon.setImageResource(ColorIds.alipayIcon);
            primaryLabel.setText(PayStrings.alipayLabel);

            // For a subscription order only the Alipay row stays usable, and payWithAlipay passes
            // the same flag so AliPayLogic takes its agreement path.
            if (paymentOrder != null && paymentOrder.isSubscription()) {
                secondaryOptionLayout.setVisibility(View.INVISIBLE);
            } else {
                secondaryOptionLayout.setVisibility(View.VISIBLE);
            }

            secondaryIcon.setImageResource(ColorIds.wechatPayIcon);
            secondaryLabel.setText(PayStrings.wechatPayLabel);
        }
    }

    /**
     * 使用支付宝支付
     */
    public void payWithAlipay() {
        Activity activity = getActivity();
        // Returns silently when detached or when the host is finishing. The click handler still
        // dismisses the sheet afterwards.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AliPayLogic aliPay = new AliPayLogic(getActivity());
        // The order's subscription flag selects AliPayLogic's agreement flow, and true is the
        // SDK's show-loading flag. The work continues on a background pool and reports through
        // PayCallbackRegistry.
        aliPay.pay(paymentOrder.getOrderNo(), paymentOrder.getToken(), paymentOrder.isSubscription(), true);
    }

    /**
     * 使用谷歌应用内支付
     */
    public void payWithGooglePay() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Both Play services and the Play Store must be present. Otherwise a toast is shown and
        // nothing else runs.
        if (!PayEnvironmentChecker.hasGooglePlayServices(activity) || !PayEnvironmentChecker.hasGooglePlayStore(activity)) {
            ToastUtil.show(activity, PayStrings.googlePlayUnavailable);
            return;
        }
        // subscriptionInfo 在本类中从未赋值，以下分支不会正常执行到
        if (subscriptionInfo.visible) {
            String url = subscriptionInfo.getHint();
            throw null;
        }
        GooglePayLogic googlePay = new GooglePayLogic(activity);
        String orderId = subscriptionInfo.getHint();
        throw null;
    }

    /**
     * 获取订阅类型
     */
    public boolean isSubscription() {
        return subscription;
    }

    /**
     * 使用PayPal支付
     */
    public void payWithPayPal() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PayPalPayLogic payPalPayLogic = new PayPalPayLogic(activity);
        // subscriptionInfo 在本类中从未赋值，以下代码不会正常执行到
        String orderId = subscriptionInfo.getHint();
        throw null;
    }

    //=================== onCreateDialog ===================

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context, the superclass dialog is returned without the custom style or
        // animation.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        //设置Bottom Dialog样式
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), StyleIds.payDialog);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // The animation style is written into the window's attributes object before the dialog
            // is shown.
            window.getAttributes().windowAnimations = StyleIds.payDialogAnimation;
        }
        return dialog;
    }

    //=================== onCreateView ===================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Initialize views
        rootView = inflater.inflate(LayoutIds.payDialog, container, false);

        amountView = rootView.findViewById(PayIds.amount);

        primaryOptionLayout = rootView.findViewById(PayIds.primaryOption);
        secondaryOptionLayout = rootView.findViewById(PayIds.secondaryOption);

        primaryIcon = rootView.findViewById(PayIds.primaryIcon);
        secondaryIcon = rootView.findViewById(PayIds.secondaryIcon);

        primaryLabel = rootView.findViewById(PayIds.primaryLabel);
        secondaryLabel = rootView.findViewById(PayIds.secondaryLabel);

        footerView = rootView.findViewById(PayIds.footer);

        // Handlers and row contents are set here, which is why setPaymentOrder and setSubscription
        // must come before the fragment is shown.
        bindClickListeners();
        refreshPayOptions();
        return rootView;
    }

    //=================== onDismiss ===================

    /**
     * 通知关闭监听器
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A row tap clears the listener first, so this fires for closes such as swiping away or
        // tapping outside.
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }

    //=================== onStart (behavior) ===================

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the content view sits inside the sheet container, so setupBottomSheet can
        // find its parent.
        setupBottomSheet();
    }

    //=================== 公共接口 ===================
    public void setPaymentOrder(PayDialogLauncher.PayDialogInfo order) {
        // Read when the view is created and again when a row is tapped.
        this.paymentOrder = order;
    }

    //=================== 公共接口 ===================
    public void setDismissListener(DismissCallback listener) {
        this.dismissListener = listener;
    }

    //=================== 公共接口 ===================
    public void setSubscription(boolean isSubscription) {
        // Decides both the row contents and the tap routing. It must be set before the view is
        // created.
        this.subscription = isSubscription;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }

    /**
     * Ignored before onCreateView. refreshPayOptions calls it with the order amount once the view
     * exists.
     */
    public void setAmount(String amount) {
        if (amountView != null) {
            SpannableStringBuilder ss = formatAmount(amount);
            amountView.setText(ss);
        }
    }


    public void payWithWechat() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The installed-app check happens before any network work. If it fails, a toast is shown
        // and the method returns.
        if (!PayEnvironmentChecker.isWechatInstalled(activity)) {
            ToastUtil.show(getContext(), PayStrings.wechatNotInstalled);
            return;
        }
        WeChatPayLogic weChatPayLogic = new WeChatPayLogic(activity);
        // The payer id and name from the order are forwarded to the server when WeChat prepay data
        // is requested.
        weChatPayLogic.payWithWechat(paymentOrder.getOrderNo(), paymentOrder.getToken(), paymentOrder.getPayerId(), paymentOrder.getPayerName());
    }
}

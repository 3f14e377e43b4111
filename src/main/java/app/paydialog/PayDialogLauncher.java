/*
 * Opens the bottom pay sheet for an order. PayDialogInfo carries the order, and show registers the
 * caller's callback in PayCallbackRegistry before the sheet appears, so the payment result reaches
 * it whichever route reports back.
 */
package app.paydialog;

import androidx.fragment.app.FragmentActivity;

import app.pay.dialog.BottomPayDialog;
import app.pay.dialog.DismissCallback;
import app.paydialog.callback.PayCallbackRegistry;

/**
 * Opens the pay sheet for an order; the callback hears how the payment ends, whichever way the
 * user pays.
 */
public class PayDialogLauncher {

    /** The order that the sheet offers to pay. */
    public static class PayDialogInfo {
        private final String orderNo;
        private final String token;
        private final boolean subscription;
        private final String amount;
        private final String payerId;
        private final String payerName;

        /**
         * Stores every value as given with no checks, so a null order number or token reaches the
         * sheet unchanged.
         */
        public PayDialogInfo(String orderNo, String token, boolean subscription, String amount, String payerId, String payerName) {
            this.orderNo = orderNo;
            this.token = token;
            this.subscription = subscription;
            this.amount = amount;
            this.payerId = payerId;
            this.payerName = payerName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getToken() {
            return token;
        }

        public boolean isSubscription() {
            return subscription;
        }

        public String getAmount() {
            return amount;
        }

        public String getPayerId() {
            return payerId;
        }

        public String getPayerName() {
            return payerName;
        }
    }

    /**
     * Registers the callback in both registry slots, gives a new BottomPayDialog the order and the
     * dismiss listener, and shows it under the tag "BottomPayDialog". The registry keeps one
     * callback per slot, so each call replaces the callback of any earlier sheet. The dialog is
     * returned so the caller can keep or dismiss it.
     */
    public static BottomPayDialog show(FragmentActivity activity, PayDialogInfo info,
                                       PayCallbackRegistry.PayCallback callback, DismissCallback onDismiss) {
        // Both slots are set before show, so the callback is already in place when the sheet is on
        // screen.
        PayCallbackRegistry.getInstance().setListener(callback);
        PayCallbackRegistry.getInstance().setPendingListener(callback);
        BottomPayDialog dialog = new BottomPayDialog();
        dialog.setPaymentOrder(info);
        dialog.setDismissListener(onDismiss);
        dialog.show(activity.getSupportFragmentManager(), "BottomPayDialog");
        return dialog;
    }
}

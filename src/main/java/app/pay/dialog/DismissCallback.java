/*
 * Callback the payment sheet invokes when it closes without starting a payment.
 */
package app.pay.dialog;

public interface DismissCallback {
    void dismiss();
}

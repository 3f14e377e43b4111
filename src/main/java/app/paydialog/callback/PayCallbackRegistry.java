package app.paydialog.callback;

/**
 * Holds who hears how a payment ends: the listener that Alipay answers, and the pending listener
 * that WeChat Pay answers once its result comes back to the app.
 */
public class PayCallbackRegistry {

    /**
     * onStart and onComplete bracket a payment; one of onSuccess, onFailure or onCancel tells how
     * it ended.
     */
    public interface PayCallback {
        void onStart();

        void onComplete();

        void onSuccess(String transactionId);

        void onFailure(String reason);

        void onCancel();
    }

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final PayCallbackRegistry INSTANCE = new PayCallbackRegistry();

    /**
     * Volatile: a listener set on one thread is seen by the thread that delivers the result.
     */
    private volatile PayCallback listener;
    /**
     * Kept apart from listener because the WeChat Pay result arrives later, through another path
     * into the app.
     */
    private volatile PayCallback pendingListener;

    public static PayCallbackRegistry getInstance() {
        return INSTANCE;
    }

    public PayCallback getListener() {
        return listener;
    }

    public void setListener(PayCallback listener) {
        this.listener = listener;
    }

    public PayCallback getPendingListener() {
        return pendingListener;
    }

    public void setPendingListener(PayCallback pendingListener) {
        this.pendingListener = pendingListener;
    }
}

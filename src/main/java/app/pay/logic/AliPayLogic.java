/*
 * Runs an Alipay payment on a named background pool. pay notifies the registry listener of the
 * start and records the order. It then fetches either one-off order pay info or agreement sign
 * parameters through OrderLogic, passes the resulting string to the SDK's PayTask, and reports the
 * outcome through the same listener. The server calls, payV2 and all listener callbacks run on
 * that pool thread, not the main thread. The orderId field is shared between pay and
 * handlePayResult, so one instance should carry one payment at a time.
 */
package app.pay.logic;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.pelnemex.common.executor.ExecutorManager;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.toast.ToastUtil;
import com.pelnemex.payment.bean.AliPayBean;
import com.pelnemex.payment.bean.AliPayResult;
import com.pelnemex.payment.bean.AlipayAgreementTransactionBean;
import com.pelnemex.payment.bean.TransactionResult;

import java.util.Map;

import app.config.PayStrings;
import app.order.OrderApi;
import app.paydialog.callback.PayCallbackRegistry;

import org.json.JSONObject;

public class AliPayLogic {
    //调用AliPay支付
    private Activity activity;
    private Context appContext;
    /**
     * Used both as the log tag and as the pool name given to ExecutorManager.
     */
    private String tag = "AliPayLogic";
    /**
     * Written in pay's background task and read by handlePayResult when the transaction is
     * confirmed with the server.
     */
    private String orderId; //  order_id

    public AliPayLogic(Activity activity) {
        Handler mHandler = new Handler(Looper.getMainLooper()) {
            @SuppressWarnings("unused")
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        @SuppressWarnings("unchecked")
                        AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知
                        }
                        break;
                    }
                }
            }
        };

        this.activity = activity;
        this.appContext = activity.getApplicationContext();

    }


    /**
     * 执行支付宝支付
     */
    private void runAlipayPayment(Activity act, String transactionId, String orderStr, boolean showLoadingDialog) {
        // 构造PayTask对象
        PayTask alipay = new PayTask(act);
        // 调用支付接口，获取支付结果
        Map<String, String> result = alipay.payV2(orderStr, showLoadingDialog);
        // payV2 returns the result map directly, so the pool thread is held until the Alipay flow
        // returns.
        Logger.debugTagged(tag, "startPayProcess result: " + result.toString());
        handlePayResult(transactionId, result);
    }

    /**
     * 启动订单支付流程
     *
     * @param orderNo 订单ID
     * @param token  用户令牌
     */
    private void startOrderPayment(String orderNo, String token, boolean showLoadingDialog) {
        //fetch alipay pay info
        AliPayBean aliPayBean = OrderLogic.fetchAlipayPayInfo(orderNo, token);
        // Any missing level of pay info ends with a toast and onComplete rather than onFailure, so
        // the listener sees onStart followed by onComplete.
        if (aliPayBean == null || aliPayBean.getData() == null || aliPayBean.getData().getPay_info() == null) {
            Logger.debugTagged(tag, "startPayProcess payinfo is null !");
            ToastUtil.show(appContext, PayStrings.payInfoFailed);
            PayCallbackRegistry payCallback = PayCallbackRegistry.getInstance();
            PayCallbackRegistry.PayCallback listener = payCallback.getListener();
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }

        // Checked after the network fetch, since the host may have started finishing meanwhile.
        // This exit calls no listener method.
        if (activity.isFinishing()) {
            Logger.debugTagged(tag, "startPayProcess activity is null !");
            return;
        }

        // The transaction id was stored on the data by OrderLogic.fetchAlipayPayInfo from the
        // first created transaction.
        String transactionId = aliPayBean.getData().getTransactionId();
        String orderStr = aliPayBean.getData().getPay_info().getOrderInfo();
        runAlipayPayment(activity, transactionId, orderStr, showLoadingDialog);

    }

    /**
     * 启动订阅支付流程
     *
     * @param orderNo 订单ID
     * @param token  用户令牌
     */
    private void startSubscriptionPayment(String orderNo, String token, boolean showLoadingDialog) {
        //fetch alipay pay info
        AlipayAgreementTransactionBean.DataBean DataBean = OrderLogic.fetchAgreementData(orderNo, token);
        // A missing agreement transaction or sign string ends with onComplete, with no toast here,
        // unlike the order path.
        if (DataBean == null || DataBean.getTransactions() == null || DataBean.getSign_params() == null) {
            PayCallbackRegistry payCallback = PayCallbackRegistry.getInstance();
            PayCallbackRegistry.PayCallback listener = payCallback.getListener();
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }

        if (activity.isFinishing()) {
            Logger.debugTagged(tag, "startSubscriptionPayProcess activity is null !");
            return;
        }

        String transactionId = DataBean.getTransactions().getTransaction_id();
        // The server's sign parameters serve as the order string handed to PayTask.
        String orderStr = DataBean.getSign_params();
        runAlipayPayment(activity, transactionId, orderStr, showLoadingDialog);
    }

    /**
     * 处理支付宝支付结果
     */
    private void handlePayResult(String transactionId, Map<String, String> result) {
        PayCallbackRegistry payCallback = PayCallbackRegistry.getInstance();
        PayCallbackRegistry.PayCallback listener = payCallback.getListener();
        // With no registered listener the whole result is dropped, including the server
        // confirmation of a successful payment.
        if (listener == null) {
            return;
        }

        AliPayResult payResult = new AliPayResult(result);
        String resultStatus = payResult.getResultStatus();
        // "9000" goes on to server confirmation, "6001" maps to onCancel, and any other status
        // maps to onFailure carrying that status string.
        if (TextUtils.equals(resultStatus, "9000")) {
            // 支付成功处理

            JSONObject params = new JSONObject();
            try {
                params.put("provider", "alipay");
                params.put("payment_channel", "app");
                params.put("transaction_result", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String paramsStr = params.toString();
            // Asks the server to record the transaction for the order saved in pay. A null reply
            // is retried once with the same arguments.
            TransactionResult transactionResult = OrderApi.putTransaction(orderId, transactionId, paramsStr);
            if (transactionResult == null) {
                transactionResult = OrderApi.putTransaction(orderId, transactionId, paramsStr);
            }
            // Success needs status 200, non-null data and transaction, and transaction_status 1.
            // For example, status 200 with transaction_status 0 still leads to onFailure.
            if (transactionResult != null
                    && transactionResult.getStatus() == 200
                    && transactionResult.getData() != null
                    && transactionResult.getData().getTransaction() != null
                    && transactionResult.getData().getTransaction().getTransaction_status() == 1) {
                listener.onSuccess(transactionId);
                return;
            }
            listener.onFailure(transactionId);
        } else if (TextUtils.equals(resultStatus, "6001")) {
            // 用户取消支付
            listener.onCancel();
        } else {
            // This branch passes the Alipay status code to onFailure, whereas the 9000 branch
            // passes the transaction id.
            listener.onFailure(payResult.getResultStatus());
        }
    }

    /**
     * 启动支付宝支付流程
     */
    public void pay(String orderNo, String token, boolean Subscription, boolean showLoadingDialog) {
        // Returns immediately. Everything in run executes on the pool thread.
        ExecutorManager.getNamedPool(tag)
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        // A finishing host stops the task before any listener call.
                        if (activity.isFinishing()) {
                            return;
                        }

                        PayCallbackRegistry payCallback = PayCallbackRegistry.getInstance();
                        PayCallbackRegistry.PayCallback listener = payCallback.getListener();
                        if (listener != null) {
                            listener.onStart();
                        }

                        // Must be set before dispatch because handlePayResult reads orderId after
                        // the SDK returns.
                        orderId = orderNo;
                        // 根据支付类型分发到具体的处理方法
                        if (Subscription) {
                            startSubscriptionPayment(orderNo, token, showLoadingDialog);
                        } else {
                            startOrderPayment(orderNo, token, showLoadingDialog);
                        }
                    }
                });
    }
}

/*
 * Starts a WeChat payment. payWithWechat moves to a named pool thread, tells the registry's
 * pending listener it started, and fetches prepay data through OrderLogic. jumpToWechat then
 * builds a PayReq from that data and sends it through the WeChat open SDK. When sendReq succeeds,
 * the order, transaction and payer details are passed to WXPayEntryBaseActivity.setCallback. The
 * payment result itself is not read in this class.
 */
package app.pay.logic;

import android.app.Activity;
import android.content.Context;

import com.pelnemex.common.executor.ExecutorManager;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.toast.ToastUtil;
import com.pelnemex.payment.bean.WechatPayBean;
import com.pelnemex.payment.ui.activity.WXPayEntryBaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.PayStrings;
import app.paydialog.callback.PayCallbackRegistry;

/**
 * 微信支付
 */
public class WeChatPayLogic {
    private Activity activity;
    private Context appContext;
    private String orderId;

    public WeChatPayLogic(Activity activity) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
    }

    /**
     * Holder for the order, transaction and payer details. Each setter returns this so calls can
     * be chained.
     */
    public static class WeChatOrderParams {
        //订单ID
        private String orderNo;
        //交易ID
        private String transactionId;
        //付款人ID
        private String payerId;
        //付款人姓名
        private String payerName;

        public String getPayerName() {
            return payerName;
        }

        public String getPayerId() {
            return payerId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public WeChatOrderParams setPayerName(String payerName) {
            this.payerName = payerName;
            return this;
        }

        public WeChatOrderParams setPayerId(String payerId) {
            this.payerId = payerId;
            return this;
        }


        public WeChatOrderParams setOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public WeChatOrderParams setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }


    }

    /**
     * 跳转到微信
     */

    private void jumpToWechat(Activity currentActivity, WechatPayBean wechatPayBean, WeChatOrderParams params) {
        // pay_info is non-null here because startWechatPayProcess checked it before calling.
        WechatPayBean.DataBean.PayInfoBean payInfo = wechatPayBean.getData().getPay_info();

        // The API object is created without an app id and registered with the id from the server's
        // pay info before any request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(currentActivity, null);
        api.registerApp(payInfo.getAppid());

        // Every request field, including the sign, is copied unchanged from the server's pay info.
        PayReq req = new PayReq();
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        req.packageValue = payInfo.getPackageX();
        req.sign = payInfo.getSign();
        boolean res = api.sendReq(req);
        Logger.debugTagged("WeChatPayLogic", "jumpWeChat res " + res);

        // Callback params are registered only when sendReq reports the request was dispatched. A
        // false result is only logged.
        if (res) {
            WXPayEntryBaseActivity.setCallback(params);
        }
    }

    /**
     * 启动微信支付流程
     */
    private void startWechatPayProcess(String orderNo, String token, String payerId, String payerName) {
        //fetch wechat pay info
        WechatPayBean wechatPayBean = OrderLogic.fetchWechatPayInfo(orderNo, token, payerId, payerName);
        // Missing pay info ends with a toast and onComplete on the pending listener.
        if (wechatPayBean == null || wechatPayBean.getData() == null || wechatPayBean.getData().getPay_info() == null) {
            Logger.debugTagged("WeChatPayLogic", "startPayProcess payinfo is null !");
            ToastUtil.show(appContext, PayStrings.payInfoFailed);
            PayCallbackRegistry payCallback = PayCallbackRegistry.getInstance();
            PayCallbackRegistry.PayCallback listener = payCallback.getPendingListener();
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }

        WeChatOrderParams params = new WeChatOrderParams();
        params.setOrderNo(orderNo);
        // The transaction id comes from the bean, where OrderLogic.fetchWechatPayInfo stored it.
        params.setTransactionId(wechatPayBean.getData().getTransactionId());
        params.setPayerId(payerId);
        params.setPayerName(payerName);

        // Checked after the network fetch, since the host may be finishing by now. This exit calls
        // no listener method.
        if (activity.isFinishing()) {
            Logger.debugTagged("WeChatPayLogic", "startPayProcess activity is null !");
            return;
        }
        jumpToWechat(activity, wechatPayBean, params);
    }

    /**
     * 使用微信支付
     */
    public void payWithWechat(String orderNo, String token, String payerId, String payerName) {
        // Returns at once. The fetch, the SDK call and the listener callbacks all run on the pool
        // thread.
        ExecutorManager.getNamedPool("WeChatPayLogic")
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }

                        PayCallbackRegistry payCallback = PayCallbackRegistry.getInstance();
                        PayCallbackRegistry.PayCallback listener = payCallback.getPendingListener();
                        if (listener != null) {
                            listener.onStart();
                        }
                        orderId = orderNo;
                        startWechatPayProcess(orderNo, token, payerId, payerName);
                    }
                });
    }
}

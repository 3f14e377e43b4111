package com.pelnemex.payment.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pelnemex.common.executor.ExecutorManager;
import com.pelnemex.payment.bean.TransactionResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.order.OrderApi;
import app.pay.logic.WeChatPayLogic;
import app.paydialog.callback.PayCallbackRegistry;

/**
 * Where WeChat hands back the answer to a pay request. The pending listener hears a cancel or a
 * failure at once; after a payment the transaction's result is put to the app API, whose answer
 * says whether it is paid.
 */
public class WXPayEntryBaseActivity extends Activity implements IWXAPIEventHandler {

    /** The order that was sent to WeChat, set by WeChatPayLogic once the request is sent. */
    private static volatile WeChatPayLogic.WeChatOrderParams pendingOrder;

    public static void setCallback(WeChatPayLogic.WeChatOrderParams params) {
        pendingOrder = params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the launch intent to the OpenSDK, which calls onResp on this activity with
        // WeChat's answer.
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        PayCallbackRegistry.PayCallback listener = PayCallbackRegistry.getInstance().getPendingListener();
        WeChatPayLogic.WeChatOrderParams order = pendingOrder;
        // Answers that are not for a payment, and answers with no listener or order pending, are
        // ignored, and the pending order is kept.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX || listener == null || order == null) {
            return;
        }
        // Cleared before answering, so an order gets only one answer even if a second response
        // arrives.
        pendingOrder = null;
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onCancel();
        } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            listener.onFailure(String.valueOf(resp.errCode));
        } else {
            // The API call runs off the main thread, and the listener is called on that pool's
            // thread.
            ExecutorManager.getNamedPool("WXPayEntry").execute(() -> {
                String params = "{\"provider\":\"wechat\",\"payment_channel\":\"app\",\"transaction_result\":\"\"}";
                TransactionResult result = OrderApi.putTransaction(order.getOrderNo(), order.getTransactionId(), params);
                // Paid only when every level is present, the status is 200 and transaction_status
                // is 1. Anything else reports a failure with the transaction id.
                if (result != null && result.getStatus() == 200 && result.getData() != null
                        && result.getData().getTransaction() != null
                        && result.getData().getTransaction().getTransaction_status() == 1) {
                    listener.onSuccess(order.getTransactionId());
                } else {
                    listener.onFailure(order.getTransactionId());
                }
            });
        }
    }
}

/*
 * Static helpers that turn an order number and token into payment data through OrderApi. Each
 * failed step logs a message and returns null, so callers need only a null check. The Alipay and
 * WeChat order paths create a transaction, use the first one returned, request channel-specific
 * pay info for it, and stamp its id onto the result's data. The agreement path returns the created
 * agreement transaction's data once its status is 200.
 */
package app.pay.logic;

import com.pelnemex.common.logger.Logger;
import com.pelnemex.payment.bean.AliPayBean;
import com.pelnemex.payment.bean.AlipayAgreementTransactionBean;
import com.pelnemex.payment.bean.TransactionBean;
import com.pelnemex.payment.bean.WechatPayBean;

import java.util.List;

import app.order.OrderApi;

public class OrderLogic {

    private static String tag = "OrderLogic";

    public static AlipayAgreementTransactionBean.DataBean fetchAgreementData(String orderNo, String token) {
        //创建AlipayAgreement，创建交易
        AlipayAgreementTransactionBean transactionBean = OrderApi.createAlipayAgreementTransaction(orderNo, token);
        if (transactionBean == null) {
            Logger.debugTagged(tag, "AlipayAgreement transactionBean is null !");
            return null;
        }
        // Any status other than 200 is logged with the server message and treated like a missing
        // reply.
        if (transactionBean.getStatus() != 200) {
            Logger.debugTagged(tag, "AlipayAgreement transactionBean.getStatus() is not 200. message = " + transactionBean.getMessage());
            return null;
        }
        if (transactionBean.getData() == null) {
            Logger.debugTagged(tag, "AlipayAgreement transactionBean.getData() is null !");
            return null;
        }
        return transactionBean.getData();
    }

    /**
     * Returns null for a null reply, null data, or a null or empty list. Otherwise it returns the
     * list as received.
     */
    private static List<TransactionBean.DataBean.TransactionsBean> fetchTransactions(String orderNo, String token) {
        //创建transaction，创建交易
        TransactionBean transactionBean = OrderApi.createTransaction(orderNo, token);
        if (transactionBean == null) {
            Logger.debugTagged(tag, "transactionBean is null !");
            return null;
        }

        if (transactionBean.getData() == null) {
            Logger.debugTagged(tag, "transactionBean.getData() is null !");
            return null;
        }

        List<TransactionBean.DataBean.TransactionsBean> transactions = transactionBean.getData()
                .getTransactions();

        if (transactions == null || transactions.size() == 0) {
            Logger.debugTagged(tag, "transactionBean.getData().getTransactions() is null !");
            return null;
        }
        return transactions;
    }

    /**
     * fetch alipay pay info from order put
     */

    public static AliPayBean fetchAlipayPayInfo(String orderNo, String token) {

        List<TransactionBean.DataBean.TransactionsBean> transactions = fetchTransactions(orderNo, token);
        if (transactions == null || transactions.size() == 0) {
            return null;
        }
        // Only the first transaction is used; any further entries are ignored.
        String transactionId = transactions.get(0).getTransaction_id();
        AliPayBean aliPayBean = OrderApi.getAliOrderInfo(orderNo, transactionId);
        if (aliPayBean == null || aliPayBean.getData() == null) {
            Logger.debugTagged(tag, "aliPayBean is null !");
            return null;
        }

        // Stored on the data so AliPayLogic can confirm the payment against the same transaction
        // later.
        aliPayBean.getData().setTransactionId(transactionId);
        return aliPayBean;

    }

    /**
     * fetch wechat pay info from order put
     */

    public static WechatPayBean fetchWechatPayInfo(String orderNo, String token, String payerID, String payerName) {

        List<TransactionBean.DataBean.TransactionsBean> transactions = fetchTransactions(orderNo, token);
        if (transactions == null || transactions.size() == 0) {
            return null;
        }
        String transactionId = transactions.get(0).getTransaction_id();
        // The payer id and name travel with the transaction id in the request for WeChat prepay
        // parameters.
        WechatPayBean wechatPayBean = OrderApi.getWechatPayOrderInfo(orderNo, payerID, transactionId, payerName);
        if (wechatPayBean == null || wechatPayBean.getData() == null) {
            Logger.debugTagged(tag, "wechatPayBean is null !");
            return null;
        }

        // Stamped onto the data so WeChatPayLogic can put it into the callback params.
        wechatPayBean.getData().setTransactionId(transactionId);
        return wechatPayBean;

    }

}

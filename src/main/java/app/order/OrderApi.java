/*
 * Wraps the app API's order endpoints: it orders a product, opens a transaction for the order,
 * fetches Alipay or WeChat Pay details for it and reports how its payment ended. Every method
 * sends one request through call, which gives the raw body text or null. Most methods then hand
 * that text to parse, which maps it onto a bean class with Gson. createOrder instead reads the
 * order number out of the JSON itself. The later calls take that order number, and the pay-info
 * and report calls also take a transaction id.
 */
package app.order;

import com.dorbevia.main.order.ProductOrderBody;
import com.dorbevia.main.session.ApiUtil;
import com.google.gson.Gson;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.payment.bean.AliPayBean;
import com.pelnemex.payment.bean.AlipayAgreementTransactionBean;
import com.pelnemex.payment.bean.TransactionBean;
import com.pelnemex.payment.bean.TransactionResult;
import com.pelnemex.payment.bean.WechatPayBean;

import org.json.JSONObject;

import com.zhy.http.okhttp.request.RequestCall;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app API's orders and their transactions. Each call blocks until the server answers, so it
 * runs off the main thread; any failure gives null.
 */
public class OrderApi {
    /**
     * Prefix of every log line this class writes, so its failures can be found by tag.
     */
    private static final String tag = "OrderApi";
    /**
     * Paths relative to the API base; ApiUtil.buildUrl turns each into a full URL, and the
     * transaction calls append their ids as query parameters.
     */
    private static final String ORDER = "/order";
    private static final String TRANSACTION = "/order/transaction";
    private static final String AGREEMENT_TRANSACTION = "/order/agreement_transaction";
    private static final String ALIPAY_INFO = "/order/alipay_info";
    private static final String WECHAT_PAY_INFO = "/order/wechat_pay_info";

    /** Orders one of the product; gives the order number. */
    public static String createOrder(String productId, String token) {
        // String.format fills the template's placeholder with the product id.
        String body = String.format(ProductOrderBody.productBodyTemplate, productId);
        // A failed request gives null here; the JSON parse below then throws and lands in the
        // catch, so a network error also ends as null.
        String answer = call(com.zhy.http.okhttp.OkHttpUtils.postString().url(ApiUtil.buildUrl(ORDER))
                .addHeader("Authorization", ApiUtil.bearerToken(token)).content(body).build());
        try {
            JSONObject object = new JSONObject(answer);
            // Success is read from the body's status field, not from the HTTP code. For example,
            // {"status":200,"data":{"order_no":"A1"}} gives "A1". Status 401, or no status at all
            // (optInt then gives 0), gives null without logging. Status 200 without data or
            // order_no throws and goes to the catch.
            return object.optInt("status") == 200 ? object.getJSONObject("data").getString("order_no") : null;
        } catch (Exception e) {
            // Logs the raw answer, which is null when the request itself failed.
            Logger.errorTagged(tag, "createOrder: " + answer);
            return null;
        }
    }

    /**
     * Opens a transaction for the order, with the order number in the query string; the answer is
     * mapped onto TransactionBean, and any failure gives null.
     */
    public static TransactionBean createTransaction(String orderNo, String token) {
        return parse(call(com.zhy.http.okhttp.OkHttpUtils.postString().url(ApiUtil.buildUrl(TRANSACTION + "?order_no=" + orderNo))
                .addHeader("Authorization", ApiUtil.bearerToken(token)).build()), TransactionBean.class);
    }

    /**
     * Same request shape as createTransaction, on the agreement-transaction path, with the answer
     * mapped onto AlipayAgreementTransactionBean.
     */
    public static AlipayAgreementTransactionBean createAlipayAgreementTransaction(String orderNo, String token) {
        return parse(call(com.zhy.http.okhttp.OkHttpUtils.postString().url(ApiUtil.buildUrl(AGREEMENT_TRANSACTION + "?order_no=" + orderNo))
                .addHeader("Authorization", ApiUtil.bearerToken(token)).build()), AlipayAgreementTransactionBean.class);
    }

    /**
     * GET with order_no and transaction_id as query parameters; the answer maps onto AliPayBean.
     */
    public static AliPayBean getAliOrderInfo(String orderNo, String transactionId) {
        return parse(call(com.zhy.http.okhttp.OkHttpUtils.get().url(ApiUtil.buildUrl(ALIPAY_INFO)).addParams("order_no", orderNo)
                .addParams("transaction_id", transactionId).build()), AliPayBean.class);
    }

    /**
     * GET with order_no, transaction_id, payer_id and payer_name as query parameters; the answer
     * maps onto WechatPayBean.
     */
    public static WechatPayBean getWechatPayOrderInfo(String orderNo, String payerId, String transactionId, String payerName) {
        return parse(call(com.zhy.http.okhttp.OkHttpUtils.get().url(ApiUtil.buildUrl(WECHAT_PAY_INFO)).addParams("order_no", orderNo)
                .addParams("transaction_id", transactionId).addParams("payer_id", payerId).addParams("payer_name", payerName).build()), WechatPayBean.class);
    }

    /** Reports how the payment of the transaction ended; the server answers whether it is paid. */
    public static TransactionResult putTransaction(String orderNo, String transactionId, String json) {
        // The caller's json is sent unchanged with a UTF-8 JSON content type, and both ids go in
        // the query string.
        RequestBody body = RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
        return parse(call(com.zhy.http.okhttp.OkHttpUtils.put().url(ApiUtil.buildUrl(TRANSACTION + "?order_no=" + orderNo
                + "&transaction_id=" + transactionId)).requestBody(body).build()), TransactionResult.class);
    }

    /**
     * Runs the request synchronously on the calling thread and returns the body text whatever the
     * HTTP status, so callers tell success from failure only by parsing. try-with-resources closes
     * the response on every path. Any exception, such as a timeout, is logged and gives null.
     */
    private static String call(RequestCall request) {
        try (Response response = request.execute()) {
            // The body is read inside the try, before the response is closed; OkHttp cannot read a
            // body after its response is closed.
            return response.body() == null ? null : response.body().string();
        } catch (Exception e) {
            Logger.logException(e, tag + " call: ");
            return null;
        }
    }

    /**
     * A null answer gives null with no log entry. Text that Gson cannot map onto the type is
     * logged and also gives null. Fields absent from the JSON keep their defaults.
     */
    private static <T> T parse(String answer, Class<T> type) {
        try {
            return answer == null ? null : new Gson().fromJson(answer, type);
        } catch (Exception e) {
            Logger.logException(e, tag + " parse: ");
            return null;
        }
    }
}

// Stand-in for the app API's orders (/api/order): a user's orders of VIP plans, their transactions,
// each transaction's Alipay order string and WeChat Pay request, the payment providers' notices
// that a transaction is paid, and the results that the app puts. Only a provider's notice makes a
// transaction paid, and makes its user VIP until the plan's term from then; the app's own report
// changes nothing. Answers carry the result in "status" (200 is success).
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps orders and transactions in memory: an order names one VIP plan for the bearer of an app
 * token, each transaction belongs to an order, and one counter starting at 5000 numbers both. A
 * notice route marks a transaction paid once, while putResult only reads that flag.
 */
final class OrderService {

    static final String BASE = "/api/order";

    private static final class Order {
        final String no;
        final StandInServer.User user;
        final JSONObject plan;

        Order(String no, StandInServer.User user, JSONObject plan) {
            this.no = no;
            this.user = user;
            this.plan = plan;
        }
    }

    private static final class Transaction {
        final String id;
        final Order order;
        volatile boolean paid;

        Transaction(String id, Order order) {
            this.id = id;
            this.order = order;
        }
    }

    private final StandInServer server;
    private final AtomicLong ids = new AtomicLong(5000);
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, Transaction> transactions = new ConcurrentHashMap<>();

    private OrderService(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        OrderService service = new OrderService(server);
        server.route("POST", BASE, service::createOrder);
        server.route("POST", BASE + "/transaction", service::createTransaction);
        server.route("POST", BASE + "/agreement_transaction", service::createAgreementTransaction);
        server.route("GET", BASE + "/alipay_info", service::alipayInfo);
        server.route("GET", BASE + "/wechat_pay_info", service::wechatPayInfo);
        server.route("POST", BASE + "/alipay_notify", request -> service.paid(service.transactions.get(request.param("out_trade_no"))));
        server.route("POST", BASE + "/wechat_notify", request -> service.paid(service.transactions.get(request.param("prepay_id").replace("prepay-", ""))));
        server.route("PUT", BASE + "/transaction", service::putResult);
    }

    private static JSONObject answer(int status, String message, Object data) throws Exception {
        return StandInServer.json("status", status, "message", message, "data", data == null ? JSONObject.NULL : data);
    }

    /** Body {"product":[{"product_id":...,"quantity":1}]}, with the user's app token. */
    private JSONObject createOrder(StandInServer.Request request) throws Exception {
        StandInServer.User user = server.userByAppToken(request.bearer());
        if (user == null) {
            return answer(401, "token invalid", null);
        }
        JSONArray products = new JSONObject(request.body).optJSONArray("product");
        JSONObject plan = products == null || products.length() != 1 ? null : plan(products.getJSONObject(0).optString("product_id"));
        if (plan == null) {
            return answer(404, "product not found", null);
        }
        Order order = new Order("order-" + ids.incrementAndGet(), user, plan);
        orders.put(order.no, order);
        return answer(200, "ok", StandInServer.json("order_no", order.no, "amount", plan.getString("price")));
    }

    /** The order of the request's order_no, if it belongs to the bearer of the request's token. */
    private Order ownOrder(StandInServer.Request request) {
        Order order = orders.get(request.param("order_no"));
        return order != null && order.user == server.userByAppToken(request.bearer()) ? order : null;
    }

    private Transaction newTransaction(Order order) {
        Transaction transaction = new Transaction("tx-" + ids.incrementAndGet(), order);
        transactions.put(transaction.id, transaction);
        return transaction;
    }

    private JSONObject createTransaction(StandInServer.Request request) throws Exception {
        Order order = ownOrder(request);
        if (order == null) {
            return answer(404, "order not found", null);
        }
        JSONObject transaction = StandInServer.json("transaction_id", newTransaction(order).id);
        return answer(200, "ok", StandInServer.json("transactions", new JSONArray().put(transaction)));
    }

    private JSONObject createAgreementTransaction(StandInServer.Request request) throws Exception {
        Order order = ownOrder(request);
        if (order == null) {
            return answer(404, "order not found", null);
        }
        Transaction transaction = newTransaction(order);
        return answer(200, "ok", StandInServer.json("transactions", StandInServer.json("transaction_id", transaction.id),
                "sign_params", alipayString(transaction, "alipay.user.agreement.page.sign")));
    }

    /** The transaction of the request's order_no and transaction_id, or null. */
    private Transaction transaction(StandInServer.Request request) {
        Transaction transaction = transactions.get(request.param("transaction_id"));
        return transaction != null && transaction.order.no.equals(request.param("order_no")) ? transaction : null;
    }

    private String alipayString(Transaction transaction, String method) {
        // A real Alipay order string puts out_trade_no and total_amount inside biz_content and
        // ends with sign and sign_type; this one is plain and unsigned.
        return "app_id=standin&method=" + method + "&out_trade_no=" + transaction.id
                + "&total_amount=" + transaction.order.plan.optString("price")
                + "&notify_url=" + URLEncoder.encode(server.url() + BASE + "/alipay_notify", StandardCharsets.UTF_8);
    }

    private JSONObject alipayInfo(StandInServer.Request request) throws Exception {
        Transaction transaction = transaction(request);
        return transaction == null ? answer(404, "transaction not found", null)
                : answer(200, "ok", StandInServer.json("pay_info", StandInServer.json("orderInfo",
                alipayString(transaction, "alipay.trade.app.pay"))));
    }

    private JSONObject wechatPayInfo(StandInServer.Request request) throws Exception {
        Transaction transaction = transaction(request);
        if (transaction == null) {
            return answer(404, "transaction not found", null);
        }
        // In WeChat Pay's app request, sign is computed over the other fields; here it is the
        // fixed text "standin", and prepayid is just "prepay-" plus the transaction id.
        JSONObject payInfo = StandInServer.json("appid", "wx-standin", "partnerid", "standin",
                "prepayid", "prepay-" + transaction.id, "noncestr", Long.toHexString(ids.incrementAndGet()),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "standin");
        return answer(200, "ok", StandInServer.json("pay_info", payInfo));
    }

    /** A provider's notice that the transaction is paid: its user is VIP for the plan's term. */
    private JSONObject paid(Transaction transaction) throws Exception {
        if (transaction == null) {
            return answer(404, "transaction not found", null);
        }
        if (!transaction.paid) {
            transaction.paid = true;
            StandInServer.User user = transaction.order.user;
            user.vip = true;
            user.vipExpiredAt = expiry(transaction.order.plan).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        }
        return answer(200, "ok", null);
    }

    /** The app's report of how the payment ended; answers whether the transaction is paid. */
    private JSONObject putResult(StandInServer.Request request) throws Exception {
        Transaction transaction = transaction(request);
        return transaction == null ? answer(404, "transaction not found", null)
                : answer(200, "ok", StandInServer.json("transaction", StandInServer.json("transaction_id", transaction.id,
                "transaction_status", transaction.paid ? 1 : 0)));
    }

    /** The server's VIP plan with this product id, or null. */
    private JSONObject plan(String productId) {
        for (JSONObject plan : server.vipPlans) {
            if (plan.optString("product_id").equals(productId)) {
                return plan;
            }
        }
        return null;
    }

    /** The end of a plan's term ("month", "year" or "forever") that starts now. */
    private static LocalDateTime expiry(JSONObject plan) {
        LocalDateTime now = LocalDateTime.now();
        switch (plan.optString("type")) {
            case "month":
                return now.plusMonths(1);
            case "year":
                return now.plusYears(1);
            default:
                return now.plusYears(100);
        }
    }
}

// Stand-in for the app API's VIP plan list: POST /api/get_vip_product answers the plans of the
// server's list (StandInServer.vipPlans) whose platform is the request's.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

final class VipProductApi {

    static void register(StandInServer server) {
        server.vipPlans.add(plan(1, "vip_month", "Monthly", "", 0, "¥15.00", "¥15.00", "¥30.00", "month"));
        server.vipPlans.add(plan(2, "vip_year", "Yearly", "Best value", 1, "¥98.00", "¥8.17", "¥180.00", "year"));
        server.vipPlans.add(plan(3, "vip_forever", "Lifetime", "", 0, "¥198.00", "¥198.00", "¥398.00", "forever"));
        server.route("POST", "/api/get_vip_product", request -> {
            JSONArray data = new JSONArray();
            for (JSONObject plan : server.vipPlans) {
                if (plan.optString("platform").equals(request.param("platform"))) {
                    data.put(plan);
                }
            }
            return StandInServer.json("errno", 0, "msg", "ok", "data", data);
        });
    }

    private static JSONObject plan(int id, String productId, String name, String mark, int recommend, String price,
            String monthPrice, String oldPrice, String type) {
        try {
            return StandInServer.json("id", id, "product_id", productId, "show_name", name, "mark", mark,
                    "description", name + " VIP", "tips", "", "price", price, "month_price", monthPrice,
                    "old_price", oldPrice, "type", type, "continuous_price_desc", "", "is_recommend", recommend,
                    "platform", "Android", "sort", id);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

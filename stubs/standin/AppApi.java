// Stand-in for the app API server and the ad switch service: token exchange, user info, the login
// check and the ad switches. Success answers carry the "msg" its callers accept.
package standin;

import org.json.JSONObject;

/**
 * Sets up four routes: one trades a passport api_token for the user's app token, user info and the
 * login check want that app token as bearer, and the ad switches need no token.
 */
final class AppApi {

    static void register(StandInServer server) {
        server.route("POST", "/api/login", request -> {
            StandInServer.User user = server.userByApiToken(request.param("api_token"));
            return user == null
                    ? StandInServer.json("errno", -102, "msg", "api token invalid")
                    : StandInServer.json("errno", 0, "msg", "", "data", StandInServer.json("api_token", user.appToken));
        });
        server.route("GET", "/api/user/info", request -> {
            StandInServer.User user = server.userByAppToken(request.bearer());
            if (user == null) {
                return StandInServer.json("errno", 401, "msg", "token invalid");
            }
            JSONObject info = StandInServer.json("user_id", user.id, "is_vip", user.vip ? 1 : 0, "vip_expired_at", user.vipExpiredAt, "email", user.email,
                    "telephone", user.telephone);
            return StandInServer.json("errno", 0, "msg", "", "data", StandInServer.json("user", info));
        });
        server.route("GET", "/api/user/login_check", request -> {
            StandInServer.User user = server.userByAppToken(request.bearer());
            return user == null
                    ? StandInServer.json("errno", 401, "msg", "token invalid")
                    : StandInServer.json("errno", 0, "msg", "ok");
        });
        server.route("GET", "/base/ads/v1/switches", request -> {
            JSONObject splash = StandInServer.json("open", server.splashAdOpen ? 1 : 0, "code_id", server.splashAdCode);
            return StandInServer.json("status", 200, "data", StandInServer.json("splash", splash));
        });
    }
}

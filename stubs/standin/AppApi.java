// Stand-in for the app API server and the ad switch service: the login check and the ad switches.
package standin;

import org.json.JSONObject;

final class AppApi {

    static void register(StandInServer server) {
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

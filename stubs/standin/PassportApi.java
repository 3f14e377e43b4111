// Stand-in for the passport gateway (/base/passport/v1/api): verification codes, code and
// password login. Answers HTTP 200 with the result in "status", except a send limit (HTTP 429).
package standin;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

final class PassportApi {

    static final String BASE = "/base/passport/v1/api";
    /** Codes one address may ask for in ten minutes. */
    static final int SEND_LIMIT = 5;

    private final StandInServer server;
    private final Random random = new Random();
    private final Map<String, List<Long>> sends = new ConcurrentHashMap<>();

    private PassportApi(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        PassportApi api = new PassportApi(server);
        server.route("POST", BASE + "/captcha", api::captcha);
        server.route("POST", BASE + "/login", api::login);
        server.route("POST", BASE + "/register", api::register);
    }

    /** The address a request names: the email, or the country code and telephone. */
    static String address(StandInServer.Request request) {
        String email = request.param("email");
        return email.isEmpty() ? request.param("country_code") + request.param("telephone") : email.toLowerCase();
    }

    private JSONObject captcha(StandInServer.Request request) throws Exception {
        String address = address(request);
        if (request.param("email").isEmpty() && request.param("telephone").isEmpty()) {
            return StandInServer.json("status", "-201", "message", "no address");
        }
        long now = System.currentTimeMillis();
        List<Long> times = sends.computeIfAbsent(address, a -> new ArrayList<>());
        synchronized (times) {
            times.removeIf(t -> now - t > 10 * 60 * 1000);
            if (times.size() >= SEND_LIMIT) {
                throw new StandInServer.HttpError(429, StandInServer.json("status", "429", "message", "too many requests"));
            }
            times.add(now);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        server.codes.put(address, code);
        server.codeScenes.put(address, request.param("scene"));
        return StandInServer.json("status", "200", "message", "sent");
    }

    private JSONObject login(StandInServer.Request request) throws Exception {
        String address = address(request);
        String type = request.param("type");
        StandInServer.User user = server.userByAddress(address);
        if ("1".equals(type) || "3".equals(type)) {
            String code = server.codes.get(address);
            if (code == null || !code.equals(request.param("captcha"))) {
                return StandInServer.json("status", "-303", "message", "code invalid");
            }
            server.codes.remove(address);
            if (user == null) {
                user = server.createUser();
                if ("3".equals(type)) {
                    user.email = address;
                } else {
                    user.countryCode = request.param("country_code");
                    user.telephone = request.param("telephone");
                }
            }
        } else if ("2".equals(type) || "4".equals(type)) {
            if (user == null) {
                return StandInServer.json("status", "-200", "message", "account not found");
            }
            if (user.password.isEmpty() || !user.password.equals(request.param("password"))) {
                return StandInServer.json("status", "-205", "message", "password incorrect");
            }
        } else if (ProviderLogin.TYPES.containsKey(type)) {
            return ProviderLogin.login(server, request);
        } else {
            return StandInServer.json("status", "-201", "message", "unknown login type");
        }
        return StandInServer.json("status", "200", "data", loginData(user));
    }

    /**
     * Registers by phone (type 1, with a code) or email (type 3, password only). Success is status
     * "1". The Chinese app (language "cn") and the global app read the error statuses differently:
     * a wrong code is "-206" for the first and "-303" for the second, an address already
     * registered "-208" and "-206"; a password under 6 characters is "-201" for both.
     */
    private JSONObject register(StandInServer.Request request) throws Exception {
        boolean china = "cn".equals(request.param("language"));
        String address = address(request);
        boolean phone = "1".equals(request.param("type"));
        if (phone) {
            String code = server.codes.get(address);
            if (code == null || !code.equals(request.param("captcha"))) {
                return StandInServer.json("status", china ? "-206" : "-303", "message", "code invalid");
            }
        }
        if (server.userByAddress(address) != null) {
            return StandInServer.json("status", china ? "-208" : "-206", "message", "account exists");
        }
        if (request.param("password").length() < 6) {
            return StandInServer.json("status", "-201", "message", "password too short");
        }
        server.codes.remove(address);
        StandInServer.User user = server.createUser();
        user.password = request.param("password");
        if (phone) {
            user.countryCode = request.param("country_code");
            user.telephone = request.param("telephone");
        } else {
            user.email = address;
        }
        return StandInServer.json("status", "1", "data", loginData(user));
    }

    /** The login answer's data: the passport tokens and the user. */
    static JSONObject loginData(StandInServer.User user) throws Exception {
        JSONObject json = StandInServer.json("user_id", user.id, "nickname", "", "avatar", "",
                "country_code", user.countryCode, "telephone", user.telephone, "language", "en",
                "email", user.email, "last_login_time", (int) (System.currentTimeMillis() / 1000));
        return StandInServer.json("api_token", user.apiToken, "identity_token", user.identityToken, "user", json);
    }
}

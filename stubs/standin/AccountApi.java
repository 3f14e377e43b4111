// Stand-in for the passport gateway's account endpoints: resetting a forgotten password with a
// code sent for scene "resetpwd", binding a phone or email to a logged-in user, and the region of
// the caller. Answers HTTP 200 with the result in "status", except a bad token (HTTP 401).
package standin;

import org.json.JSONObject;

final class AccountApi {

    private final StandInServer server;

    private AccountApi(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        AccountApi api = new AccountApi(server);
        server.route("POST", PassportApi.BASE + "/password/reset", api::reset);
        server.route("PUT", PassportApi.BASE + "/users/*/contactinfo", api::contactInfo);
        server.route("GET", PassportApi.BASE + "/region", api::region);
    }

    /** The country code without its "+", so that "+86" and "86" name one country. */
    private static String country(String code) {
        return code.startsWith("+") ? code.substring(1) : code;
    }

    /** The address a request names, as the captcha endpoint keyed its code ("+86" or "86"). */
    private String codeKey(StandInServer.Request request) {
        String email = request.param("email");
        if (!email.isEmpty()) {
            return email.toLowerCase();
        }
        String phone = country(request.param("country_code")) + request.param("telephone");
        return server.codes.containsKey("+" + phone) ? "+" + phone : phone;
    }

    private boolean codeMatches(String key, String code, String scene) {
        return code.equals(server.codes.get(key)) && scene.equals(server.codeScenes.get(key));
    }

    /** The user other than this one holding the request's email or phone, or null. */
    private StandInServer.User holder(StandInServer.Request request, StandInServer.User except) {
        String email = request.param("email");
        String telephone = request.param("telephone");
        for (StandInServer.User user : server.users.values()) {
            boolean same = email.isEmpty()
                    ? telephone.equals(user.telephone) && country(request.param("country_code")).equals(country(user.countryCode))
                    : email.equalsIgnoreCase(user.email);
            if (same && user != except) {
                return user;
            }
        }
        return null;
    }

    /**
     * Sets a new password for the account of the email or phone, given the code last sent to it
     * for scene "resetpwd". "-304" a wrong code, "-200" no such account, "-303" a password under
     * 6 characters; success answers with the user as login does.
     */
    private JSONObject reset(StandInServer.Request request) throws Exception {
        String key = codeKey(request);
        if (!codeMatches(key, request.param("captcha"), "resetpwd")) {
            return StandInServer.json("status", "-304", "message", "code invalid");
        }
        StandInServer.User user = holder(request, null);
        if (user == null) {
            return StandInServer.json("status", "-200", "message", "account not found");
        }
        if (request.param("password").length() < 6) {
            return StandInServer.json("status", "-303", "message", "password format");
        }
        server.codes.remove(key);
        user.password = request.param("password");
        return StandInServer.json("status", "200", "data", PassportApi.loginData(user));
    }

    /**
     * Binds the phone (with its code) or the email to the user of the bearer token. An email sent
     * with no code is taken as it is (the email screen asks for none). "-206" a wrong code, or one
     * not sent for the scenes the bind screens ask with ("bind", "login" from the Java screen);
     * "-204" an address another user holds; success answers with the user's phone and email.
     */
    private JSONObject contactInfo(StandInServer.Request request) throws Exception {
        String uid = request.path.split("/")[6];
        StandInServer.User user = server.userByApiToken(request.bearer());
        if (user == null || !String.valueOf(user.id).equals(uid)) {
            throw new StandInServer.HttpError(401, StandInServer.json("status", "401", "message", "token invalid"));
        }
        boolean email = !request.param("email").isEmpty();
        String key = codeKey(request);
        String code = request.param("captcha");
        if ((!email || !code.isEmpty()) && !codeMatches(key, code, "bind") && !codeMatches(key, code, "login")) {
            return StandInServer.json("status", "-206", "message", "code invalid");
        }
        if (holder(request, user) != null) {
            return StandInServer.json("status", "-204", "message", "already bound");
        }
        server.codes.remove(key);
        if (email) {
            user.email = request.param("email").toLowerCase();
        } else {
            user.countryCode = request.param("country_code");
            user.telephone = request.param("telephone");
        }
        return StandInServer.json("status", "200", "data", PassportApi.loginData(user).getJSONObject("user"));
    }

    /** The caller's region: the country of its "language" (the country code the app sends). */
    private JSONObject region(StandInServer.Request request) throws Exception {
        return StandInServer.json("status", "200", "data", StandInServer.json("iso_code", request.param("language").toUpperCase()));
    }
}

// Stand-in for the passport gateway's provider login (POST /api/login with a sign-in provider's type):
// the credential must be one that the provider's sign-in stand-in issued (see ProviderAccounts), else
// the login is refused ("-201"); the user linked to that provider account is found, or created and
// linked, and the answer is the same as for the other logins. One more provider is one more line in
// TYPES, with its stand-in recording what it issues in ProviderAccounts.
package standin;

import org.json.JSONObject;

import java.util.Map;

final class ProviderLogin {

    /** Login type: the provider (as ProviderAccounts names it) and the form field of its credential. */
    static final Map<String, String[]> TYPES = Map.of(
            "7", new String[] {"weixin", "code"},
            "8", new String[] {"qq", "access_token"},
            "9", new String[] {"dingtalk", "code"},
            "10", new String[] {"google", "id_token"},
            "11", new String[] {"facebook", "access_token"},
            "12", new String[] {"twitter", "access_token"});

    private ProviderLogin() {
    }

    static JSONObject login(StandInServer server, StandInServer.Request request) throws Exception {
        String[] type = TYPES.get(request.param("type"));
        String provider = type[0];
        String account = ProviderAccounts.account(provider, request.param(type[1]));
        if (account == null) {
            return StandInServer.json("status", "-201", "message", provider + " credential not valid");
        }
        StandInServer.User user;
        synchronized (server) {
            user = server.users.values().stream().filter(u -> account.equals(u.linked.get(provider))).findFirst().orElse(null);
            if (user == null) {
                user = server.createUser();
                user.linked.put(provider, account);
            }
        }
        return StandInServer.json("status", "200", "data", PassportApi.loginData(user));
    }
}

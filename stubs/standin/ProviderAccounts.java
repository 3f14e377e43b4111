// Stand-in for the sign-in providers' own servers (WeChat, QQ, DingTalk, Google, Facebook, Twitter): each
// sign-in stand-in records here the code or token it hands the app and the provider account it signs
// in; the stand-in server's provider login (ProviderLogin) asks here whose a credential is, as the real
// server asks the provider.
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProviderAccounts {

    private static final Map<String, String> issued = new ConcurrentHashMap<>();

    private ProviderAccounts() {
    }

    /** Records that the provider issued the credential for the account; returns the credential. */
    public static String issue(String provider, String credential, String account) {
        issued.put(provider + " " + credential, account);
        return credential;
    }

    /** The account that the provider issued the credential for, or null if it never issued it. */
    static String account(String provider, String credential) {
        return issued.get(provider + " " + credential);
    }
}

package manager;

import account.sdk.events.AccountObservable;

/**
 * Hands a user whose phone or email changed (its JSON) to the account chain: AccountObservable,
 * which AccountListener turns into the saved user's new phone or email.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Passes the JSON on unchanged; it is parsed by AccountObservable's listeners.
     */
    public void saveUser(String json) {
        AccountObservable.getInstance().notifyEvent(json);
    }
}

/*
 * Lazily created singleton Observable that broadcasts account event strings. The nested holder
 * builds the instance on the first getInstance call, and the constructor stores AppConfig's
 * context. notifyEvent sets the changed flag first because notifyObservers skips observers while
 * it is clear.
 */
package account.sdk.events;

import android.content.Context;

import java.util.Observable;

import account.sdk.core.AppConfig;

public class AccountObservable extends Observable {

    private Context appContext;
    private static class AccountHolder {
        public static final AccountObservable instance = new AccountObservable();
    }

    public static AccountObservable getInstance() {
        return AccountHolder.instance;
    }

    private void initContext() {
        appContext = AppConfig.getContext();
    }

    public void notifyEvent(String eventType) {
        setChanged();
        notifyObservers(eventType);
    }

    private AccountObservable() {
        initContext();
    }
}

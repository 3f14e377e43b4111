/*
 * Lazily created singleton Observable that broadcasts country-code event strings. The nested
 * holder defers construction to the first getInstance call, and the constructor stores AppConfig's
 * context.
 */
package account.sdk.events;

import android.content.Context;

import java.util.Observable;

import account.sdk.core.AppConfig;

public class CountryCodeObservable extends Observable {

    private Context appContext;
    private static class CountryCodeHolder {
        public static final CountryCodeObservable instance = new CountryCodeObservable();
    }

    public static CountryCodeObservable getInstance() {
        return CountryCodeHolder.instance;
    }

    private void initContext() {
        appContext = AppConfig.getContext();
    }

    /**
     * setChanged must come before notifyObservers, which skips observers while the changed flag is
     * clear and clears it again after delivery.
     */
    public void notifyEvent(String eventType) {
        setChanged();
        notifyObservers(eventType);
    }

    private CountryCodeObservable() {
        initContext();
    }
}

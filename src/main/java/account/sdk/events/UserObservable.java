/*
 * Lazily created singleton Observable for user event strings. The nested holder defers
 * construction to the first getInstance call, the constructor stores AppConfig's context, and
 * notifyEvent sets the changed flag before notifying observers.
 */
package account.sdk.events;

import android.content.Context;

import java.util.Observable;

import account.sdk.core.AppConfig;

public class UserObservable extends Observable {

    private Context appContext;
    private static class UserHolder {
        public static final UserObservable instance = new UserObservable();
    }

    public static UserObservable getInstance() {
        return UserHolder.instance;
    }

    private void initContext() {
        appContext = AppConfig.getContext();
    }

    public void notifyEvent(String eventType) {
        setChanged();
        notifyObservers(eventType);
    }

    private UserObservable() {
        initContext();
    }
}

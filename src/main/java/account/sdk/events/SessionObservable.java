/*
 * Lazily created singleton Observable for session events. The login screen passes a successful
 * response's data string to notifyEvent, which sets the changed flag and then delivers the string
 * to observers. The holder defers construction to the first getInstance call.
 */
package account.sdk.events;

import android.content.Context;

import java.util.Observable;

import account.sdk.core.AppConfig;

public class SessionObservable extends Observable {

    private Context appContext;
    private static class SessionHolder {
        public static final SessionObservable instance = new SessionObservable();
    }

    public static SessionObservable getInstance() {
        return SessionHolder.instance;
    }

    private void initContext() {
        appContext = AppConfig.getContext();
    }

    public void notifyEvent(String eventType) {
        setChanged();
        notifyObservers(eventType);
    }

    private SessionObservable() {
        initContext();
    }
}

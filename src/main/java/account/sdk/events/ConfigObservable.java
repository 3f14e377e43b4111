/*
 * Lazily created singleton Observable. The nested holder builds the instance on the first
 * getInstance call, and the private constructor stores the context read from AppConfig. Observers
 * register through inherited methods.
 */
package account.sdk.events;

import android.content.Context;

import java.util.Observable;

import account.sdk.core.AppConfig;

public class ConfigObservable extends Observable {

    private Context appContext;
    private static class ConfigHolder {
        public static final ConfigObservable instance = new ConfigObservable();
    }

    public static ConfigObservable getInstance() {
        return ConfigHolder.instance;
    }

    private void initContext() {
        appContext = AppConfig.getContext();
    }

    private ConfigObservable() {
        initContext();
    }
}

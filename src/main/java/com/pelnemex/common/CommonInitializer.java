/*
 * Starts the common module in two steps on one shared instance. init stores the Application and
 * runs CommonApplication's onCreate work; start then runs CommonApplication.init and
 * AppInitializer with that stored Application. start therefore needs init to have run first.
 */
package com.pelnemex.common;

import android.app.Application;

/**
 * Starts the common module: CommonApplication's context, preferences and AppConfig.
 */
public class CommonInitializer {

    private Application application;

    public static CommonInitializer getInstance() {
        return Holder.INSTANCE;
    }

    public CommonInitializer init(Application app) {
        application = app;
        CommonApplication.getInstance().applicationOnCreate(app);
        return this;
    }

    public CommonInitializer start() {
        CommonApplication.getInstance().init();
        // Uses the Application stored by init; before init it is null.
        AppInitializer.getInstance().init(application).completeInit();
        return this;
    }

    /**
     * Created on the first getInstance call by class initialization, which the JVM performs once.
     */
    private static class Holder {
        private static final CommonInitializer INSTANCE = new CommonInitializer();
    }
}

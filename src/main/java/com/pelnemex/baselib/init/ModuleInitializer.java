package com.pelnemex.baselib.init;

import android.app.Application;

/**
 * A module's start-up hook, run by AppInitializer.initModules.
 */
public interface ModuleInitializer {

    /**
     * Every module implements both stages, even when one does nothing.
     */
    boolean initEarly(Application application);

    boolean initLate(Application application);
}

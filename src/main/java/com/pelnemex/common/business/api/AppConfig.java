/*
 * Holds one shared Version, Screen and Meta object for the whole process and fills them from the
 * application context in init. Other code reaches them through the static accessors, and Meta and
 * Screen keep their initial field values until init has run.
 */
package com.pelnemex.common.business.api;

import android.app.Application;
import android.content.Context;

import com.pelnemex.common.business.api.domain.Meta;
import com.pelnemex.common.business.api.domain.Screen;
import com.pelnemex.common.business.api.domain.Version;

public class AppConfig {

    private static final Version version = new Version();
    private static final Screen screen = new Screen();
    private static final Meta meta = new Meta();


    /**
     * Must run before code relies on the accessors' loaded values. A null application throws at
     * once instead of failing later inside the three loaders.
     */
    public static void init(Application application) {
        if (application == null) {
            throw new RuntimeException("AppConfig init, application is null!");
        }
        Context context = application.getApplicationContext();
        version().loadPackageInfo(context);
        screen().loadScreenData(context);
        meta().loadMetaData(context);
    }

    public static Meta meta() {
        return meta;
    }

    public static Screen screen() {
        return screen;
    }

    public static Version version() {
        return version;
    }


}

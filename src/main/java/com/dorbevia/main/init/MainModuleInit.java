/*
 * Module initializer hooks for the application: the early hook configures the ad SDK initializer
 * with the application and two string resources and starts all its SDKs, and both hooks return
 * false.
 */
package com.dorbevia.main.init;

import android.app.Application;

import com.pelnemex.baselib.init.ModuleInitializer;
import com.pelnemex.mindmap.R;

import app.ads.AdSdkInitializer;

public class MainModuleInit implements ModuleInitializer {

    @Override
    public boolean initEarly(Application application) {
        me.goldze.mvvmhabit.j.a_2.a("");
        // The application and the app id and name must be set on the builder chain before
        // initAllSdks() runs, because it is called last.
        AdSdkInitializer.getInstance().attachApplication(application)
                .setTtAppId(application.getString(R.string.tt_app_id))
                .setTtAppName(application.getString(R.string.app_name))
                .initAllSdks();
        return false;
    }

    @Override
    public boolean initLate(Application application) {
        me.goldze.mvvmhabit.j.a_2.a("");
        return false;
    }

}

/*
 * Holds the process-wide Application and its context in static fields, read through getApplication
 * and getContext, behind a lazily created singleton. applicationOnCreate must run before init,
 * because init passes the stored Application to PreferenceUtil and AppConfig; both methods return
 * this so the calls can chain.
 */
package com.pelnemex.common;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.pelnemex.common.business.api.AppConfig;

public class CommonApplication {

    private static Application mApplication;
    protected static Context mContext;

    public CommonApplication applicationOnCreate(Application app) {
        mContext = app.getApplicationContext();
        mApplication = app;
        return this;
    }

    public CommonApplication init() {
        PreferenceUtil.getInstance().attachContext(mApplication);
        initBaseData();
        Log.d("CommonApplication", "init over!");
        return this;
    }

    private void initBaseData() {
        AppConfig.init(mApplication);
    }

    public static Application getApplication() {
        return mApplication;
    }

    public static Context getContext() {
        return mContext;
    }

    public static CommonApplication getInstance() {
        return Instance.INSTANCE;
    }

    /**
     * The holder class loads on the first getInstance call, which creates the single instance
     * without explicit locking.
     */
    private static class Instance {
        public static final CommonApplication INSTANCE = new CommonApplication();
    }

}

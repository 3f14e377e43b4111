package com.pelnemex.common;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.pelnemex.common.storage.LocalStorage;

/**
 * 资源初始化
 */

public class AppInitializer {

    protected static Context context;
    private static Application application;

    public static Context getContext() {
        return context;
    }

    public static AppInitializer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //初始化一些基本信息主要用户Application的初始化
    public AppInitializer init(Application application) {
        context = application.getApplicationContext();
        AppInitializer.application = application;

        return this;
    }


    /**
     * 完整模式初始化
     */
    public AppInitializer completeInit() {
        //初始化本地数据
        LocalStorage.getInstance().init(application);
        Log.d("CommonApplication", "init over!");
        return this;
    }


    private static class SingletonHolder {
        public static final AppInitializer INSTANCE = new AppInitializer();
    }
}

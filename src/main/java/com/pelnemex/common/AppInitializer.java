/*
 * A single instance that prepares app-wide resources. init stores the application and its context
 * in static fields; completeInit then uses the stored application to start local storage.
 * initModules builds modules from manifest meta-data and runs them in two phases. Every method
 * returns the instance so calls can be chained.
 */
package com.pelnemex.common;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pelnemex.baselib.init.ModuleInitializer;
import com.pelnemex.common.storage.LocalStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源初始化
 */

public class AppInitializer {

    /**
     * Null until init runs.
     */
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
        // completeInit passes the stored application to LocalStorage, so init must be called
        // before it. The application context is kept, and not the caller's context, because it
        // lives in a static field for the life of the process.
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


    /**
     * Runs the modules registered in the manifest as meta-data whose value is "ModuleInitializer"
     * and whose name is the class: every initEarly first, then every initLate.
     */
    public AppInitializer initModules(Application application) {
        List<ModuleInitializer> modules = new ArrayList<>();
        try {
            // Reads the application-level meta-data; each entry meant as a module has the fully
            // qualified class name as its key.
            Bundle metaData = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    // equals skips non-string values. The modules run in whatever order the
                    // Bundle's key set yields.
                    if ("ModuleInitializer".equals(metaData.get(key))) {
                        // The class must implement ModuleInitializer and have a no-argument
                        // constructor; otherwise the cast or the construction throws.
                        modules.add((ModuleInitializer) Class.forName(key).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure stops here before any module has run a phase.
            throw new IllegalStateException("module initializers cannot start", e);
        }
        for (ModuleInitializer module : modules) {
            module.initEarly(application);
        }
        // This is a separate loop so an initLate can rely on the early state of every module,
        // including those listed after it.
        for (ModuleInitializer module : modules) {
            module.initLate(application);
        }
        return this;
    }

    /**
     * INSTANCE is created once, on the first getInstance call, when this holder class is
     * initialized.
     */
    private static class SingletonHolder {
        public static final AppInitializer INSTANCE = new AppInitializer();
    }
}

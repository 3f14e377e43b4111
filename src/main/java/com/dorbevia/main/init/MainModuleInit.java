package com.dorbevia.main.init;

import android.app.Application;

import com.pelnemex.baselib.init.ModuleInitializer;

public class MainModuleInit implements ModuleInitializer {

    @Override
    public boolean initEarly(Application application) {
        me.goldze.mvvmhabit.j.a_2.a("");
        return false;
    }

    @Override
    public boolean initLate(Application application) {
        me.goldze.mvvmhabit.j.a_2.a("");
        return false;
    }

}

/*
 * Declares an application class that adds nothing to the mvvmhabit BaseApplication.
 */
package com.pelnemex.baselib;

import me.goldze.mvvmhabit.base.BaseApplication;

public class AppApplication extends BaseApplication {
}

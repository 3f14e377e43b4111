// Stand-in for MVVMHabit (me.goldze.mvvmhabit, not in any registry here): the app's base Application.
package me.goldze.mvvmhabit.base;

import android.app.Application;

public class BaseApplication extends Application {
}

// Stand-in for MVVMHabit (me.goldze.mvvmhabit, not in any registry here): finish() finishes the
// screen; under the shrunk names the app calls, i() is its Activity, j() its Context.
package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.lang.ref.WeakReference;

public class BaseViewModel extends AndroidViewModel {

    private WeakReference<Activity> activity = new WeakReference<>(null);

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void finish() {
        Activity current = activity.get();
        if (current != null) {
            current.finish();
        }
    }

    public Activity i() {
        return activity.get();
    }

    public Context j() {
        return activity.get();
    }
}

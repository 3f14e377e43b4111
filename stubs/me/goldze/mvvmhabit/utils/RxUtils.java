// Stand-in for MVVMHabit (me.goldze.mvvmhabit, not in any registry here): a() makes a stream work
// on the io scheduler and answer on the main thread.
package me.goldze.mvvmhabit.j;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class d_2 {

    public static <T> ObservableTransformer<T, T> a() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

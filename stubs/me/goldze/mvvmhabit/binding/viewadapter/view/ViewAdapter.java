// Stand-in for MVVMHabit (me.goldze.mvvmhabit, not in any registry here): ViewAdapter.onClickCommand.
// A click runs the command; unless isThrottleFirst, clicks within a second of the last are dropped.
package me.goldze.mvvmhabit.h.b.a;

import android.os.SystemClock;
import android.view.View;

import me.goldze.mvvmhabit.h.a.b_2;

public class a_2 {

    public static void a(View view, final b_2 clickCommand, final boolean isThrottleFirst) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last = -1;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (!isThrottleFirst && last >= 0 && now - last < 1000) {
                    return;
                }
                last = now;
                if (clickCommand != null) {
                    clickCommand.execute();
                }
            }
        });
    }
}

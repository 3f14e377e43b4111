// Stand-in for MVVMHabit (me.goldze.mvvmhabit, not in any registry here): ViewAdapter.onClickCommand.
// A click runs the command; unless isThrottleFirst, clicks within a second of the last are dropped.
package me.goldze.mvvmhabit.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ViewAdapter {

    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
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

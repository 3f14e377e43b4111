// Stand-in for MVVMHabit (me.goldze.mvvmhabit, not in any registry here): BindingAction, the work a
// BindingCommand runs.
package me.goldze.mvvmhabit.h.a;

public interface a_2 {
    void call();
}

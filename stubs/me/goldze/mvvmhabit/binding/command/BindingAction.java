// Stand-in for MVVMHabit (me.goldze.mvvmhabit, not in any registry here): BindingAction, the work a
// BindingCommand runs.
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {
    void call();
}

// Stand-in for MVVMHabit (me.goldze.mvvmhabit, not in any registry here): BindingCommand, which runs
// its BindingAction when the bound view is clicked.
package me.goldze.mvvmhabit.h.a;

public class b_2<T> {

    private final a_2 execute;

    public b_2(a_2 execute) {
        this.execute = execute;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }
}

// Stand-in for MVVMHabit (me.goldze.mvvmhabit, not in any registry here): BindingCommand, which runs
// its BindingAction when the bound view is clicked.
package me.goldze.mvvmhabit.binding.command;

public class BindingCommand<T> {

    private final BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }
}

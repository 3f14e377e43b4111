// Stand-in for MVVMHabit (me.goldze.mvvmhabit, not in any registry here): a(String) sets the tag
// of the library's own log lines.
package me.goldze.mvvmhabit.j;

public class a_2 {

    static String tag = "";

    public static void a(String logTag) {
        tag = logTag;
    }
}

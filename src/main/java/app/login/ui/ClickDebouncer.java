/*
 * Reports whether a click came within one second of the previous call.
 */
package app.login.ui;

public class ClickDebouncer {
    private static long lastClickTime;

    /**
     * 频繁点击判断
     *
     * @return true 频繁点击，false 正常点击
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Every call updates lastClickTime, so calls at t, t+900 and t+1800 ms return false, true
        // and true.
        boolean result = (time - lastClickTime <= 1000);
        lastClickTime = time;
        return result;
    }
}

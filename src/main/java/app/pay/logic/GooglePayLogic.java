/*
 * Holds the activity and application context it is built with, and defines no methods beyond the
 * constructor.
 */
package app.pay.logic;

import android.app.Activity;
import android.content.Context;

public class GooglePayLogic {
    //调用Google支付
    private Activity activity;
    private Context appContext;
    private String tag = "GooglePayLogic";

    public GooglePayLogic(Activity activity) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
    }
}

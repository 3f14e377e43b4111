/*
 * Binds the views of a custom title bar found in a root view and makes the window's status bar
 * translucent, so the layout draws beneath it. A status bar view is then sized to the status bar
 * height to fill the area the bar now overlaps. The root view's context must be an Activity, or
 * the cast in the constructor throws.
 */
package app.ui.bar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.common.screen.StatusBarUtil;

import app.module.account.ViewIds;

public class ImmersiveBarHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView actionView;
    public View statusBarView;
    private Activity activity;

    public ImmersiveBarHolder(View rootView) {
        activity = (Activity) rootView.getContext();
        statusBarView = rootView.findViewById(ViewIds.statusBar);
        RelativeLayout titleBar = rootView.findViewById(ViewIds.titleBar);
        iconView = rootView.findViewById(ViewIds.icon);
        titleView = rootView.findViewById(ViewIds.title);
        actionView = rootView.findViewById(ViewIds.action);
        // Runs last, after statusBarView is looked up, and does nothing below KitKat or when the
        // layout has no status bar view.
        applyImmersiveStatusBar();
    }

    public static ImmersiveBarHolder create(View rootView) {
        return new ImmersiveBarHolder(rootView);
    }

    private void applyImmersiveStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && statusBarView != null) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // The OR keeps the window's existing flags while adding the translucent one.
            winParams.flags = winParams.flags | bits;
            window.setAttributes(winParams);
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
            // This changes the existing layout params in place, so the new height takes effect at
            // the view's next layout pass.
            statusBarView.getLayoutParams().height = statusBarHeight;
        }
    }
}

package com.pelnemex.mindmap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import com.dorbevia.main.account.bean.User;
import com.dorbevia.main.account.bean.UserInfo;
import com.dorbevia.main.session.UserInfoManager;

import standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the system's part for the app inside Robolectric: launches the launcher activity, runs the
 * main looper, starts each activity the app asks for and ends the ones that finish.
 */
public final class AppHost {

    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    /** Each activity started for a result: the activity that asked, and the intent it started. */
    private final java.util.Map<Activity, Object[]> askedBy = new java.util.HashMap<>();
    /** Called with each activity the host starts, after it is shown. */
    public java.util.function.Consumer<Activity> onScreen = activity -> { };

    public Activity launchApp() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            running.add(controller);
            onScreen.accept(controller.get());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends every activity still running, as the system does when the app's task goes away. */
    public void close() {
        for (ActivityController<? extends Activity> controller : running) {
            controller.pause().stop().destroy();
        }
        running.clear();
    }

    /** The newest activity that has not finished, or null. */
    public Activity current() {
        return running.isEmpty() ? null : running.get(running.size() - 1).get();
    }

    /**
     * Runs the app (50 ms of looper time for each 10 ms of real time, so timers on other threads
     * also fire) until done holds or the looper time is up; returns done's last value. An activity
     * started for a result hands its result to the one that asked when it finishes.
     */
    public boolean runUntil(BooleanSupplier done, long looperMillis) {
        for (long t = 0; t <= looperMillis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                Activity caller = current();
                ShadowActivity.IntentForResult asked = caller == null ? null : shadowOf(caller).getNextStartedActivityForResult();
                while (asked != null && !asked.intent.filterEquals(next)) {
                    asked = shadowOf(caller).getNextStartedActivityForResult();
                }
                Activity started = start(next);
                if (asked != null && asked.requestCode >= 0) {
                    askedBy.put(started, new Object[] {caller, next});
                }
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
                if (controller.get().isFinishing()) {
                    controller.pause().stop().destroy();
                    running.remove(controller);
                    Object[] asked = askedBy.remove(controller.get());
                    if (asked != null) {
                        shadowOf((Activity) asked[0]).receiveResult((Intent) asked[1],
                                shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
                    }
                }
            }
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return done.getAsBoolean();
    }

    public void run(long looperMillis) {
        runUntil(() -> false, looperMillis);
    }

    /** The texts of the activity's visible text views, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void savePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Saves the session of a new user of the server, whose password is "secret1". */
    public static StandInServer.User logIn(StandInServer server) {
        StandInServer.User user = server.createUser();
        user.password = "secret1";
        User account = new User();
        account.setUser_id(String.valueOf(user.id));
        UserInfo info = new UserInfo();
        info.setApi_token(user.apiToken);
        info.setAs_api_token(user.appToken);
        info.setUser(account);
        UserInfoManager.getInstance().updateUserInfo(info, false);
        return user;
    }

    /** Types the text into the activity's text field. */
    public static void type(Activity activity, int id, String text) {
        ((android.widget.EditText) activity.findViewById(id)).setText(text);
    }

    /** Whether the router logged that it opened, or found no page for, the path. */
    public static boolean routed(String path) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("PageRouter ") && log.msg.endsWith(" " + path));
    }

    /** Starts the activity as the router would, with the extras. */
    public Activity start(Class<? extends Activity> type, Bundle extras) {
        Intent intent = new Intent(app, type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return start(intent);
    }
}

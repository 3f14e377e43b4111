package com.pelnemex.mindmap;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.StandInServer;

/**
 * The start command (see README): starts the stand-in server, launches the app as the system
 * would, runs it and prints each screen it reaches with its visible texts; writes a PNG of the
 * last one to target/screens/last.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Sends Android log output to the console, so app logging appears between the screen
        // lines.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StandInServer server = StandInServer.start();
        System.out.println("stand-in server at " + server.url());
        AppHost host = new AppHost();
        host.onScreen = activity -> System.out.println("screen: " + activity.getClass().getSimpleName());
        host.launchApp();
        Activity last = null;
        // Runs the app one simulated second at a time for app.seconds seconds, or 8 when the
        // property is unset, and samples the current screen after each second.
        for (int second = 1; second <= Integer.getInteger("app.seconds", 8); second++) {
            host.run(1000);
            Activity current = host.current();
            if (current != null) {
                last = current;
                System.out.println("  [" + second + " s] " + current.getClass().getSimpleName() + " shows " + AppHost.texts(current));
            }
        }
        // No PNG is written when no screen ever came up.
        if (last != null) {
            AppHost.savePng(last, new File("target/screens/last.png"));
            System.out.println("last screen written to target/screens/last.png");
        }
        server.stop();
    }
}

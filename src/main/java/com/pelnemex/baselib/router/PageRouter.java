/*
 * Maps route paths to activity class names. On first use, routes asks PackageManager for the
 * manifest's activities, and routeOf reads each one's class file with ASM, taking the path element
 * of its Route annotation. navigateWithBundle looks the path up and starts that activity from the
 * application context. The table is built once under the class lock and then shared by every call;
 * if building throws, nothing is cached.
 */
package com.pelnemex.baselib.router;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.common.logger.Logger;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens screens by route path. The route table is the @Route(path = ...) annotations of the
 * activities in the manifest, read from their class files on first use.
 */
public class PageRouter {

    /**
     * The annotation type in the descriptor form that ASM reports, compared exactly.
     */
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    /**
     * Null until a build succeeds; every later call reuses the same map.
     */
    private static Map<String, String> routes;

    public static boolean navigate(String path) {
        return navigateWithBundle(path, null);
    }

    /**
     * Starts the activity of the path with the bundle as its extras; false when no activity has
     * the path.
     */
    public static boolean navigateWithBundle(String path, Bundle bundle) {
        // The application context is no activity, which is why the new-task flag is added below.
        Context context = GlobalApplication.getAppContext();
        String activity = routes(context).get(path);
        if (activity == null) {
            Logger.errorTagged("PageRouter", "no page for route " + path);
            return false;
        }
        Logger.debugTagged("PageRouter", "open " + path);
        Intent intent = new Intent().setClassName(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Synchronized so that concurrent first calls run the scan once and all see the same finished
     * map.
     */
    private static synchronized Map<String, String> routes(Context context) {
        if (routes != null) {
            return routes;
        }
        Map<String, String> table = new HashMap<>();
        try {
            // Any exception here, including one from a null activities array, becomes an
            // IllegalStateException and routes stays null, so the next call scans again.
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo activity : activities) {
                String path = routeOf(activity.name);
                if (path != null) {
                    // When two activities declare the same path, the one later in the manifest's
                    // order replaces the earlier one.
                    table.put(path, activity.name);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("routes cannot be read", e);
        }
        routes = table;
        return routes;
    }

    private static String routeOf(String className) throws Exception {
        final String[] path = new String[1];
        try (InputStream in = PageRouter.class.getClassLoader()
                .getResourceAsStream(className.replace('.', '/') + ".class")) {
            // A class file that cannot be found as a resource counts as having no route.
            if (in == null) {
                return null;
            }
            // The skip flags leave method bodies, debug info and frames unparsed, so only the
            // class header and its annotations are visited; the visible flag is ignored, so both
            // class and runtime retention count.
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!ROUTE.equals(descriptor)) {
                        return null;
                    }
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String name, Object value) {
                            if ("path".equals(name)) {
                                // Only the path element is read; any other element of the
                                // annotation is ignored.
                                path[0] = (String) value;
                            }
                        }
                    };
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        }
        // Null when the class has no Route annotation or the annotation has no path element.
        return path[0];
    }
}

// Stand-in for the vendor's server-facade SDK (com.sdk, not in any registry here): it keeps the
// app's identity that the SDK's services would be called with.
package com.sdk;

import android.app.Application;

public class SdkConfig {

    private static final SdkConfig INSTANCE = new SdkConfig();
    private Application application;
    private String proId;
    private String channel;
    private String buildDate;
    private boolean debug;
    private String appName;
    private String workDir;
    private int appIcon;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public SdkConfig init(Application application) {
        this.application = application;
        return this;
    }

    public SdkConfig setAppInfo(String proId, String channel, String buildDate, boolean debug) {
        this.proId = proId;
        this.channel = channel;
        this.buildDate = buildDate;
        this.debug = debug;
        return this;
    }

    public SdkConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public SdkConfig setWorkDir(String workDir) {
        this.workDir = workDir;
        return this;
    }

    public SdkConfig setAppIcon(int appIcon) {
        this.appIcon = appIcon;
        return this;
    }
}

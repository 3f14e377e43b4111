/*
 * Drives an update check through Updater and routes its results to a prompt dialog and to a single
 * notification. The constructor runs in a fixed order: it registers the broadcast receiver, builds
 * the notification channel and builder, creates the Updater and attaches the listener. After that,
 * checkUpdate sends the request. A result of 1 carries an UpdateInfo, whose type selects either
 * the throttled normal dialog or the silent dialog without a close button. Download progress,
 * completion and failure rewrite the same notification, and taps on it come back as broadcasts
 * tagged 1 (cancel), 2 (retry) or 3 (install). The last check time and the newest seen version are
 * stored in LocalStorage under "base_info".
 */
package com.dorbevia.main.update;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.pelnemex.baselib.GlobalApplication;
import com.pelnemex.baselib.ResDrawables;
import com.pelnemex.baselib.ResStrings;
import com.pelnemex.common.FileOpenUtil;
import com.pelnemex.common.LocaleUtil;
import com.pelnemex.common.storage.LocalStorage;
import com.dorbevia.main.dialog.DialogActionListener;
import com.dorbevia.main.dialog.WebContentDialog;

import support.core.AppConfig;
import support.core.client.UpdateStrings;
import support.core.client.params.UpdateParams;
import support.core.client.locale.LocaleKeys;
import support.core.client.update.UpdateInfo;
import support.core.client.update.UpdateListener;
import support.core.client.update.Updater;

import java.io.File;
import java.util.Map;

/**
 * Checks for an app update, shows the prompt, downloads the APK and reports progress in one
 * notification. Each instance registers its own receiver for the notification actions, in place of
 * the previous instance's.
 */
public class AppUpdater {
    private Context context;
    private Activity activity;
    /**
     * When true, showUpdateDialog skips the 24-hour limit.
     */
    private boolean forceUpdate = false;
    private Updater updater;
    private String downloadDir;
    /**
     * The download and installApk both use this file name inside downloadDir.
     */
    private String apkFileName = "upgrade.apk";
    /**
     * These are compared with updateInfo.type. A null type or any other value gets the normal
     * dialog.
     */
    private String updateTypeNormal = "normal";
    private String updateTypeSilent = "verysilent";
    private UpdateInfo updateInfo;
    /**
     * This is set on each checkUpdate call and only decides whether onNoUpdate shows its toast.
     */
    private boolean forceFlag = false;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Every notify call uses this id, so progress, completion and failure replace one notification
     * instead of adding new ones.
     */
    private int notificationId = 106;

    private static final String channelID = "314";
    /** The receiver registered on the application context, the newest updater's. */
    private static BroadcastReceiver registeredReceiver;

    /**
     * Holds the last dialog shown. onDownloadComplete and onCancel act on it.
     */
    private WebContentDialog dialog;

    /**
     * The dialog appears only if more than 24 hours have passed since the stored check time, or if
     * forceUpdate is set, and only while the activity is alive. The check time and version are
     * saved only when the dialog is really shown.
     */
    private void showUpdateDialog(String version, String description) {
        // 当前时间
        long now = System.currentTimeMillis();
        // 上次检查时间
        long lastCheckTime = LocalStorage.getInstance().getLong("base_info",
                "LAST_CHECK_TIME_KEY", 0L);
        // 防止时间调大
        long tempTime = now >= lastCheckTime ? lastCheckTime : 0;
        // 绝对时间
        long absTime = now - tempTime;
        // 间隔大于24小时
        boolean longTime = absTime > 24 * 60 * 60 * 1000;

        // For example, with a stored time of 1,000,000 and now at 90,000,000, the gap is
        // 89,000,000, which is above 86,400,000, so the dialog shows. If the stored time is later
        // than now, tempTime becomes 0 and the gap equals now, which also exceeds a day.
        if (longTime || forceUpdate) {
            if (activity != null && !activity.isFinishing()) {
                dialog = new WebContentDialog(activity);
                dialog.setListener(new DialogActionListener() {
                    @Override
                    public void onPrimaryClick() {
                        updater.startDownload(updateInfo, downloadDir, apkFileName);
                        // The notification is posted in its initial 0% state, and onProgress then
                        // overwrites it.
                        notificationManager.notify(notificationId, notificationBuilder.build());
                        dialog.dismiss();
                    }

                    @Override
                    public void onSecondaryClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setCloseButtonVisible(true);
                dialog.setTitleAndContent(version, description);
                dialog.show();
                saveLatestVersion(updateInfo.version);
                saveLastCheckTime(now);
            }
        }
    }

    private void initUpdater() {
        updater.setListener(new UpdateListener() {

            @Override
            public void onFinished() {

            }

            @Override
            public void onStart() {
                Log.e("update", "start");
            }

            @Override
            public void onResult(int result, Object object) {
                Log.e("update", result + "");
                // Only result 1 is handled, and its object is cast to UpdateInfo. The description
                // comes from the locale-mapped key, falls back to "en" when that entry is empty,
                // and stays null when there are no descriptions.
                switch (result) {
                    case 1: {
                        updateInfo = (UpdateInfo) object;
                        String version = "v" + updateInfo.version;
                        String description = null;
                        if (updateInfo.descriptions != null && updateInfo.descriptions.size() > 0) {
                            description = updateInfo.descriptions.get(LocaleKeys.mapLocale(LocaleUtil.getLocaleTag()));
                            if (TextUtils.isEmpty(description)) {
                                description = updateInfo.descriptions.get("en");
                            }
                        }
                        Log.e("update", version + "   " + description);

                        if (updateInfo.type == null) {
                            showUpdateDialog(version, description);
                        } else {
                            if (updateTypeNormal.equals(updateInfo.type)) {
                                showUpdateDialog(version, description);
                            } else if (updateTypeSilent.equals(updateInfo.type)) {
                                // 静默升级
                                showSilentUpdateDialog(version, description);
                            } else {
                                // 默认
                                showUpdateDialog(version, description);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onNoUpdate() {
                // start always passes true, so a check launched through start stays silent when
                // there is no update.
                if (!forceFlag) {
                    Toast.makeText(context, context.getString(UpdateStrings.noUpdate), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onProgress(int progress, int total) {
                // The integer percentage is clamped to 0..100. For example, progress 512 of total
                // 2048 gives 51200 / 2048 = 25.
                int percentage = progress * 100 / total;
                if (percentage > 100) {
                    percentage = 100;
                }
                if (percentage < 0) {
                    percentage = 0;
                }

                notificationBuilder.setContentTitle(context.getString(UpdateStrings.downloading))
                        .setContentText(context.getString(UpdateStrings.progressPrefix) + percentage + "%");
                // The content intent is reset to the empty activity intent on every tick, which
                // replaces the retry intent left by an earlier failure.
                notificationBuilder.setContentIntent(getActivityIntent(0));
                notificationBuilder.setProgress(100, percentage, false);
                notificationManager.notify(notificationId, notificationBuilder.build());
            }

            @Override
            public void onDownloadComplete() {
                String text = context.getString(UpdateStrings.updateSuccess);
                notificationBuilder.setContentTitle(text)
                        .setContentText(context.getString(UpdateStrings.downloadDone));
                // Progress (0, 0) removes the bar. The notification then cancels itself when
                // tapped and sends tag 3, and installApk is also started right away.
                notificationBuilder.setProgress(0, 0, false);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setContentIntent(getInstallIntent());
                notificationManager.notify(notificationId, notificationBuilder.build());
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                installApk();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailed() {
                // After a failure, tapping the notification sends tag 2, and the receiver restarts
                // the download with the stored updateInfo.
                updater.cancel();
                String text = context.getString(UpdateStrings.updateFailed);
                notificationBuilder.setContentTitle(text);
                notificationBuilder.setContentIntent(getRetryIntent());
                notificationManager.notify(notificationId, notificationBuilder.build());
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                // On cancel the dialog stays open but loses its primary button.
                if (dialog != null && dialog.isShowing()) {
                    dialog.hidePrimaryButton();
                }
            }
        });
    }

    private void saveLastCheckTime(long time) {
        LocalStorage.getInstance().putLong("base_info",
                "LAST_CHECK_TIME_KEY", time);
    }

    private void saveLatestVersion(String version) {
        // The version is stored only when Updater.compareVersion ranks it above the saved one, or
        // above the app's own version name if nothing was saved. For example, with nothing saved,
        // app 1.2.0 and offered 1.3.0, the value 1.3.0 is stored.
        if (!TextUtils.isEmpty(version)) {
            LocalStorage sp = LocalStorage.getInstance();
            String savedVersion = sp.getString("base_info",
                    "LATEST_CHECK_VERSION_KEY", "");
            if (savedVersion.isEmpty()) {
                savedVersion = GlobalApplication.getVersionName();
            }
            if (Updater.compareVersion(version, savedVersion) > 0) {
                sp.putString("base_info",
                        "LATEST_CHECK_VERSION_KEY", version);
            }
        }
    }

    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The tags come from the PendingIntents below. The delete intent carries 1, the
            // failure content intent 2 and the completion content intent 3. A missing extra reads
            // as -1 and matches no case.
            if (action.equals("com.pelnemex.notifications.update.intent.action")) {
                int intentTag = intent.getIntExtra("intent_id_tag", -1);
                switch (intentTag) {
                    case 1:
                        if (updater != null) {
                            updater.cancel();
                        }
                        break;
                    case 2:
                        if (updateInfo != null) {
                            updater.startDownload(updateInfo, downloadDir, apkFileName);
                        }
                        break;
                    case 3:
                        installApk();
                        break;
                }
            }
        }
    };

    /**
     * Unlike showUpdateDialog, there is no 24-hour limit and no close button. The primary button
     * starts the download without dismissing, and the secondary button does nothing.
     * onDownloadComplete is what dismisses this dialog.
     */
    private void showSilentUpdateDialog(String version, String description) {
        if (activity != null && !activity.isFinishing()) {
            long now = System.currentTimeMillis();
            dialog = new WebContentDialog(activity);
            dialog.setListener(new DialogActionListener() {
                @Override
                public void onPrimaryClick() {
                    updater.startDownload(updateInfo, downloadDir, apkFileName);
                    notificationManager.notify(notificationId, notificationBuilder.build());
                }

                @Override
                public void onSecondaryClick() {

                }
            });
            dialog.setCloseButtonVisible(false);
            dialog.setTitleAndContent(version, description);
            dialog.show();
            saveLatestVersion(updateInfo.version);
            saveLastCheckTime(now);
        }
    }

    private void installApk() {
        // If downloadDir is null, the AppConfig directory is used, which is the same directory the
        // constructor sets, so the path matches where Updater was told to save the APK.
        if (downloadDir == null) {
            downloadDir = AppConfig.getInstance().getDownloadDir();
        }
        File apkFile = new File(downloadDir, apkFileName);
        FileOpenUtil.openApkFile(context, apkFile);
    }

    public void registerReceiver() {
        // One notification serves every updater, so only the newest updater's receiver stays
        // registered; the older one is let go with its updater.
        if (registeredReceiver != null) {
            context.unregisterReceiver(registeredReceiver);
        }
        registeredReceiver = updateReceiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelnemex.notifications.update.intent.action");
        // On API 33 and above the receiver is registered as not exported. The broadcast intents
        // also set this app's package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(updateReceiver, filter);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // The receiver is unregistered only if this instance's receiver is still the registered
        // one, so a newer updater's receiver is left in place.
        if (registeredReceiver == updateReceiver) {
            context.unregisterReceiver(updateReceiver);
        }

    }

    /**
     * The intent is empty. The id is ORed into the flags together with FLAG_IMMUTABLE, and every
     * caller here passes 0.
     */
    public PendingIntent getActivityIntent(int id) {
        Intent intent = new Intent();
        return PendingIntent.getActivity(context, 0, intent, id | PendingIntent.FLAG_IMMUTABLE);
    }

    public PendingIntent getDownloadIntent() {
        Intent intent = new Intent("com.pelnemex.notifications.update.intent.action");
        intent.setPackage(context.getPackageName());
        intent.putExtra("intent_id_tag", 1);
        // The three broadcast PendingIntents use different request codes (2, 3, 1), so they stay
        // separate entries. FLAG_UPDATE_CURRENT refreshes their extras, and the receiver reads
        // only the tag extra.
        return PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public PendingIntent getInstallIntent() {
        Intent intent = new Intent("com.pelnemex.notifications.update.intent.action");
        intent.setPackage(context.getPackageName());
        intent.putExtra("intent_id_tag", 3);
        return PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public PendingIntent getRetryIntent() {
        Intent intent = new Intent("com.pelnemex.notifications.update.intent.action");
        intent.setPackage(context.getPackageName());
        intent.putExtra("intent_id_tag", 2);
        return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }


    /**
     * context is the application context and is used for the receiver, notifications and toasts.
     * activity only hosts dialogs and is checked with isFinishing. context and notificationManager
     * must be set before registerReceiver and initNotification, and updater must exist before
     * initUpdater attaches the listener.
     */
    public AppUpdater(Activity activity, boolean force) {
        this.activity = activity;
        this.forceUpdate = force;
        this.context = activity.getApplicationContext();
        downloadDir = AppConfig.getInstance().getDownloadDir();
        notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        registerReceiver();
        initNotification();
        updater = new Updater(context);
        initUpdater();
    }

    public static void start(Activity activity, boolean force) {
        AppUpdater updater = new AppUpdater(activity, force);
        updater.checkUpdate(true);
    }

    /**
     * The outcome arrives asynchronously through the listener set in initUpdater, not as a return
     * value.
     */
    public void checkUpdate(boolean forceFlag) {
        this.forceFlag = forceFlag;
        Map<String, String> params = UpdateParams.getParams();
        updater.checkUpdate("https://support.example/api/client", params);
    }

    private void initNotification() {
        // The channel is created only above N_MR1, that is from API 26 on. Because lights are
        // disabled there, the red light color has no visible effect.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            NotificationChannel channel = new NotificationChannel(channelID,
                    context.getString(ResStrings.notificationChannelName), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(false);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        notificationBuilder = new NotificationCompat.Builder(this.context, channelID);
        notificationBuilder.setWhen(System.currentTimeMillis())
                .setContentIntent(getActivityIntent(0)).setOngoing(false);
        notificationBuilder.setSmallIcon(ResDrawables.notificationIcon);
        notificationBuilder.setContentTitle(context.getString(UpdateStrings.updateTitle))
                .setContentText(context.getString(UpdateStrings.progressPrefix) + "0%")
                .setTicker(context.getString(UpdateStrings.ticker));
        notificationBuilder.setProgress(100, 0, false);
        // The builder starts at 0% with the delete intent that sends tag 1, so swiping the
        // notification away cancels the download.
        notificationBuilder.setDeleteIntent(getDownloadIntent());
    }
}

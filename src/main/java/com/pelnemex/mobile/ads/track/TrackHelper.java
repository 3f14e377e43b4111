/*
 * Formats ad events into single debug lines under the "AdTrack" tag: track and trackWithError both
 * feed trackWithMessage, while trackClose writes its own line with the seconds an ad stayed open.
 * Enum constants print by name, so their lowercase spelling appears as-is in the log.
 */
package com.pelnemex.mobile.ads.track;

import com.pelnemex.common.logger.Logger;

/**
 * Records ad events (load, show, click, skip, close) in the app's log.
 */
public class TrackHelper {

    public enum AdPlatform { pangle }

    public enum AdType { reward_video, splash }

    public enum AdAction { show, click, skip, load }

    public enum AdStatus { success, fail }

    public static void track(AdPlatform platform, String appId, String code, AdType type, AdAction action, AdStatus status) {
        // An empty message leaves a trailing space after the status in the logged line.
        trackWithMessage(platform, appId, code, type, action, status, "");
    }

    public static void trackWithMessage(AdPlatform platform, String appId, String code, AdType type, AdAction action,
                                        AdStatus status, String message) {
        Logger.debugTagged("AdTrack", platform + " app=" + appId + " code=" + code + " " + type + " " + action
                + " " + status + " " + message);
    }

    public static void trackWithError(AdPlatform platform, String appId, String code, AdType type, AdAction action,
                                      AdStatus status, int errorCode, String errorMessage) {
        // The error code and message become the message text, so 40001 and "timeout" give
        // "error=40001 timeout".
        trackWithMessage(platform, appId, code, type, action, status, "error=" + errorCode + " " + errorMessage);
    }

    public static void trackClose(AdPlatform platform, String appId, String code, AdType type, long seconds) {
        Logger.debugTagged("AdTrack", platform + " app=" + appId + " code=" + code + " " + type + " close after "
                + seconds + "s");
    }
}

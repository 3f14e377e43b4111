package com.pelnemex.mobile.ads.custom;

/**
 * What the countdown bar over a reward ad shows: the ad's duration and the seconds before it may
 * be skipped, in whole seconds, and whether the icon, and the bar once the duration is over, are
 * hidden. RewardAdLoader takes it as the ad's config.
 */
public class CountdownInfo {
    /**
     * Immutable: every field is final and set once, in the constructor.
     */
    private final boolean hideIcon;
    private final int duration;
    private final int skipSeconds;
    private final boolean hideBanner;

    /**
     * The values are stored as given, with no range check; nothing here keeps skipSeconds within
     * duration.
     */
    public CountdownInfo(boolean hideIcon, int duration, int skipSeconds, boolean hideBanner) {
        this.hideIcon = hideIcon;
        this.duration = duration;
        this.skipSeconds = skipSeconds;
        this.hideBanner = hideBanner;
    }

    public boolean shouldHideIcon() {
        return hideIcon;
    }

    public int getDuration() {
        return duration;
    }

    public int getSkipSeconds() {
        return skipSeconds;
    }

    public boolean shouldHideBanner() {
        return hideBanner;
    }
}

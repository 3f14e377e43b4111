package com.pelnemex.baselib.adswitch;

import com.pelnemex.baselib.ads.bean.SwitchInfo;

/**
 * Holds the last ad switches loaded for this run of the app.
 */
public class AdSwitchManager {

    /**
     * volatile, so switches set from the network callback are seen by threads reading them.
     */
    private volatile SwitchInfo switchInfo;

    public static AdSwitchManager getInstance() {
        return Holder.INSTANCE;
    }

    public SwitchInfo getSwitchInfo() {
        return switchInfo;
    }

    public void setSwitchInfo(SwitchInfo switchInfo) {
        this.switchInfo = switchInfo;
    }

    /**
     * The instance is made on the first getInstance. Class loading makes that thread-safe without
     * locks.
     */
    private static class Holder {
        private static final AdSwitchManager INSTANCE = new AdSwitchManager();
    }
}

package com.dorbevia.main.bean;

/**
 * One target of the share sheet: its icon and its name.
 */
public class ShareItem {
    private final int res;
    private final String name;

    /**
     * res is the icon's resource id; neither value is checked, so either may be stored as given.
     */
    public ShareItem(int res, String name) {
        this.res = res;
        this.name = name;
    }

    public int getRes() {
        return res;
    }

    public String getName() {
        return name;
    }
}

package com.pelnemex.account.bean;

/**
 * The caller's region as the passport service names it (an ISO country code such as "CN"), and
 * when it was fetched (milliseconds since the epoch).
 */
public class LocalRegionInfo {
    public String iso_code;
    public long cacheTime;

    /**
     * Stores both values as given; nothing here checks that iso_code is set.
     */
    public LocalRegionInfo(String iso_code, long cacheTime) {
        this.iso_code = iso_code;
        this.cacheTime = cacheTime;
    }
}

/*
 * Process-wide store for the current VIP membership record, persisted through ListCache. The
 * singleton loads the cached list on creation and uses its first entry; updates replace it with
 * one entry and rewrite the cache, and clear empties it. Changes can notify java.util.Observable
 * observers.
 */
package com.dorbevia.main.session;

import android.content.Context;

import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.common.storage.ListCache;
import com.dorbevia.main.account.bean.VipInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class VipInfoManager extends Observable {
    private List<VipInfo> vipInfos;
    /**
     * Current membership record; null when none is cached or after clear.
     */
    private VipInfo vipInfo;
    private Context context;

    public static VipInfoManager getInstance() {
        return VipHolder.instance;
    }

    private VipInfoManager() {
        vipInfos = new ArrayList<>();
        vipInfo = null;
        loadCache();
    }

    /**
     * 读取缓存
     */
    private void loadCache() {
        context = GlobalApplication.getAppContext();
        // A null or empty cache leaves vipInfo null, so isVip() starts false.
        List<VipInfo> caches = ListCache.read(context, "VipInfo.cache");
        if (caches != null && caches.size() > 0) {
            vipInfos.addAll(caches);
            vipInfo = caches.get(0);
        }
    }

    /**
     * 保存缓存
     */
    private boolean saveCache() {
        return ListCache.write(context, vipInfos, "VipInfo.cache");
    }

    /**
     * 清除缓存
     */
    public void clear() {
        // Clearing always persists the empty list and notifies observers.
        vipInfos.clear();
        vipInfo = null;
        saveCache();
        setChanged();
        notifyObservers();
    }

    public boolean isVip() {
        // Only is_vip == 1 counts as VIP; a null record or any other value returns false.
        return vipInfo != null && vipInfo.getIs_vip() == 1;
    }

    public void updateVipInfo(VipInfo info, boolean needNotice) {
        // A null info leaves the stored record unchanged, but observers are still notified when
        // needNotice is true.
        if (info != null) {
            vipInfos.clear();
            vipInfos.add(info);
            vipInfo = info;
            saveCache();
        }
        if (needNotice) {
            setChanged();
            notifyObservers();
        }
    }

    public void updateFromJson(String info) {
        // Observers are always notified; if parse2Bean yields null, nothing is stored.
        updateVipInfo(VipInfo.parse2Bean(info), true);
    }

    private static class VipHolder {
        public static final VipInfoManager instance = new VipInfoManager();
    }
}

/*
 * Process-wide store for the logged-in user, persisted through ListCache. The singleton loads the
 * cached list on creation and takes its first entry as the current user; updateUserInfo replaces
 * the list with one entry and rewrites the cache, and clear empties both. Both can notify
 * java.util.Observable observers, so views can react to login and logout.
 */
package com.dorbevia.main.session;

import android.content.Context;

import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.common.storage.ListCache;
import com.dorbevia.main.account.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class UserInfoManager extends Observable {
    /**
     * Mirrors what is written to the cache file; after any update or clear it holds at most one
     * entry.
     */
    private List<UserInfo> userInfos;
    /**
     * Current user; null when logged out or when nothing was cached.
     */
    private UserInfo userInfo;
    private Context context;

    public static UserInfoManager getInstance() {
        return UserInfoHolder.instance;
    }

    /**
     * The cache is read on the calling thread the first time getInstance is called.
     */
    private UserInfoManager() {
        userInfos = new ArrayList<>();
        userInfo = null;
        loadCache();
    }

    /**
     * 读取缓存
     */
    private void loadCache() {
        context = GlobalApplication.getAppContext();
        // A null or empty cache leaves userInfo null, so isLoggedIn() starts false.
        List<UserInfo> caches = ListCache.read(context, "UserInfo.cache");
        if (caches != null && caches.size() > 0) {
            userInfos.addAll(caches);
            userInfo = caches.get(0);
        }
    }

    /**
     * 保存缓存
     */
    private boolean saveCache() {
        return ListCache.write(context, userInfos, "UserInfo.cache");
    }

    /**
     * 清除缓存
     */
    public void clear() {
        // Clearing always persists the empty list and notifies observers.
        userInfos.clear();
        userInfo = null;
        saveCache();
        setChanged();
        notifyObservers();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isLoggedIn() {
        // Requires both the stored object and its nested user info to be non-null.
        return userInfo != null && userInfo.getUserInfo() != null;
    }

    /**
     * 更新用户数据
     */
    public void updateUserInfo(UserInfo info, boolean needNotice) {
        // A null info changes nothing stored, but observers are still notified when needNotice is
        // true.
        if (info != null) {
            userInfos.clear();
            // info.getUser() must be non-null here; its serialize time is set to the current time
            // before caching.
            info.getUser().setSerialize_time(System.currentTimeMillis());
            userInfos.add(info);
            userInfo = info;
            saveCache();
        }
        if (needNotice) {
            setChanged();
            notifyObservers();
        }
    }

    /**
     * Holder class initialization creates the one instance, loading the cache once.
     */
    private static class UserInfoHolder {
        public static final UserInfoManager instance = new UserInfoManager();
    }
}

/*
 * Keeps the list of VIP products in a singleton that is created on first getInstance. On creation
 * it fills the list from a file cache, and each non-null list given to setProducts is saved back
 * to that file. products is the internal copy that gets written to the file, while cachedProducts
 * is what getCachedProducts returns. Every setProducts call notifies Observers, even when the list
 * is null.
 */
package com.dorbevia.main.update;

import android.content.Context;

import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.common.storage.ListCache;
import com.dorbevia.main.bean.VIPProductInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONArray;

public class VipProductCache extends Observable {
    private List<VIPProductInfo> products = new ArrayList<>();
    private List<VIPProductInfo> cachedProducts = null;
    private Context context;

    private VipProductCache() {
        loadCache();
    }

    public static VipProductCache getInstance() {
        return Factory.INSTANCE;
    }

    /**
     * The holder class creates the instance only when getInstance first touches INSTANCE, and Java
     * class initialization runs once.
     */
    private static class Factory {
        private static final VipProductCache INSTANCE = new VipProductCache();
    }

    private void loadCache() {
        context = GlobalApplication.getAppContext();
        List<VIPProductInfo> list = ListCache.read(context, "VIPProductInfo.cache");
        // A missing or empty cache file leaves products empty and cachedProducts null, so callers
        // of getCachedProducts have to handle null.
        if (list != null && list.size() > 0) {
            products.addAll(list);
            cachedProducts = new ArrayList<>();
            cachedProducts.addAll(list);
        }
    }

    private boolean saveCache() {
        return ListCache.write(context, products, "VIPProductInfo.cache");
    }

    public List<VIPProductInfo> getCachedProducts() {
        return cachedProducts;
    }

    public void setProducts(List<VIPProductInfo> list) {
        if (list != null) {
            products.clear();
            products.addAll(list);
            // From here on, cachedProducts is the very list object the caller passed in, while
            // products holds a separate copy.
            cachedProducts = list;

            saveCache();
        }
        setChanged();
        notifyObservers();
    }

    public void setProductsFromJson(JSONArray jsonArray) {
        setProducts(VIPProductInfo.JsonToModelList(jsonArray));
    }
}

/*
 * Builds once, when the class loads, a fixed list of four VIP rights. Each pairs a drawable
 * resource id with a string resource id, in the order 1 to 4, and getList hands out that shared
 * list.
 */
package com.dorbevia.main.bean;

import com.dorbevia.main.DrawableRes;
import com.dorbevia.main.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * vip 权益数据
 */
public class VIPRightsData {
    private static int vipRightsRes1 = DrawableRes.vip_rights_icon_1;

    private static int vipRightsTitle1 = StringRes.vip_rights_title_1;

    private static int vipRightsRes2 = DrawableRes.vip_rights_icon_2;

    private static int vipRightsTitle2 = StringRes.vip_rights_title_2;

    private static int vipRightsRes3 = DrawableRes.vip_rights_icon_3;

    private static int vipRightsTitle3 = StringRes.vip_rights_title_3;

    private static int vipRightsRes4 = DrawableRes.vip_rights_icon_4;

    private static int vipRightsTitle4 = StringRes.vip_rights_title_4;

    /**
     * Must stay declared above the static block, since static initializers run in textual order.
     * If it moved below, addBean would see list as null and the class would fail to load.
     */
    private static List<VIPRightsBean> list = new ArrayList<>();

    static {
        addBean(vipRightsRes1, vipRightsTitle1);
        addBean(vipRightsRes2, vipRightsTitle2);
        addBean(vipRightsRes3, vipRightsTitle3);
        addBean(vipRightsRes4, vipRightsTitle4);
    }

    private static void addBean(int res, int title){
        list.add(new VIPRightsBean(res, title));
    }

    public static class VIPRightsBean{
        private int res;
        private int title;

        public VIPRightsBean(int res, int title) {
            this.res = res;
            this.title = title;
        }

        public int getRes() {
            return res;
        }

        public int getTitle() {
            return title;
        }

        public void setRes(int res) {
            this.res = res;
        }

        public void setTitle(int title) {
            this.title = title;
        }
    }

    /**
     * Returns the live static list rather than a copy, so a caller that adds or removes items
     * changes it for every later caller.
     */
    public static List<VIPRightsBean> getList() {
        return list;
    }
}

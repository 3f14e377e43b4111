/*
 * Reads a user's VIP status and profile counters from a response whose "user" member holds them.
 * fastjson pulls that member out as a string, and Gson then maps its keys onto these fields by
 * exact name. Renaming a field therefore stops the matching key from being read, and that field is
 * left at its default, 0 or null.
 */
package com.dorbevia.main.account.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 获取vip信息返回数据实体
 */
public class VipInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String accept_cooperation;
    private String avatar;
    private int cooperation_num;
    private int file_num;
    private String hide_expander;
    private int is_vip;
    private String language;
    /**
     * Because this is an int, a value too large for an int makes Gson throw, and parse2Bean then
     * returns null.
     */
    private int last_login_time;//上次登录时间
    private String nickname;
    private String order_type;
    private String passport_license_type;
    private String phone;
    private String sort_by;
    private int user_id;//用户id
    private String vip_expired_at;//vip过期时间

    /**
     * Returns null for empty input, for a missing or empty "user" member and for any parse
     * failure, so callers must null-check. Top-level keys other than "user" are ignored. Example:
     * {"user":{"is_vip":1,"user_id":7}} gives is_vip 1 and user_id 7, with every other field at 0
     * or null.
     */
    public static VipInfo parse2Bean(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = JSON.parseObject(json);
            // getString returns the member's JSON text even when it is an object, which is what
            // lets Gson parse it again.
            String userStr = object.getString("user");
            if (!TextUtils.isEmpty(userStr)) {
                return new Gson().fromJson(userStr, VipInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAccept_cooperation() {
        return accept_cooperation;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCooperation_num() {
        return cooperation_num;
    }

    public int getFile_num() {
        return file_num;
    }

    public String getHide_expander() {
        return hide_expander;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getLanguage() {
        return language;
    }

    public int getLast_login_time() {
        return last_login_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getPassport_license_type() {
        return passport_license_type;
    }

    public String getPhone() {
        return phone;
    }

    public String getSort_by() {
        return sort_by;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getVip_expired_at() {
        return vip_expired_at;
    }

    public void setAccept_cooperation(String accept_cooperation) {
        this.accept_cooperation = accept_cooperation;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCooperation_num(int cooperation_num) {
        this.cooperation_num = cooperation_num;
    }

    public void setFile_num(int file_num) {
        this.file_num = file_num;
    }

    public void setHide_expander(String hide_expander) {
        this.hide_expander = hide_expander;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLast_login_time(int last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setPassport_license_type(String passport_license_type) {
        this.passport_license_type = passport_license_type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSort_by(String sort_by) {
        this.sort_by = sort_by;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setVip_expired_at(String vip_expired_at) {
        this.vip_expired_at = vip_expired_at;
    }
}

/*
 * Holds one signed-in account: its tokens, the raw response JSON and a flattened User. parse2Bean
 * lets fastjson read the JSON into BaseUserInfo, and transform then copies two tokens and flattens
 * BaseUser and its nested profile into a fresh User. as_api_token and original_data are not filled
 * by parse2Bean; they are set only through their setters. addLicenseInfo later edits original_data
 * in place, and getShowName picks a display label from the User.
 */
package com.dorbevia.main.account.bean;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pelnemex.account.bean.BaseUser;
import com.pelnemex.account.bean.BaseUserInfo;

import java.io.Serializable;

import org.json.JSONObject;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String api_token;
    private String as_api_token;
    private String identity_token;
    private String original_data;
    private User user;

    /**
     * Parses original_data and licenseInfo as JSON objects and stores the second under
     * "license_info", replacing any earlier value under that key, then writes the merged text
     * back. If either string fails to parse, the exception is printed and original_data keeps its
     * old value.
     */
    public void addLicenseInfo(String licenseInfo) {
        try {
            JSONObject originObject = new JSONObject(original_data);
            JSONObject licenseInfoJsonObject = new JSONObject(licenseInfo);
            originObject.putOpt("license_info", licenseInfoJsonObject);
            setOriginal_data(originObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null or empty string and for any parse failure, so callers must
     * null-check. The JSON carries the tokens, so only its length goes to the log.
     */
    public static UserInfo parse2Bean(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Log.i("UserInfo", "json length:" + json.length());
            UserInfo userInfo = new UserInfo();
            BaseUserInfo baseUserInfo = JSON.parseObject(json, BaseUserInfo.class);
            Log.i("UserInfo", baseUserInfo.toString());
            userInfo.transform(baseUserInfo);
            Log.d("UserInfo", userInfo.toString());
            return userInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets only api_token, identity_token and user. Any field this BaseUserInfo lacks stays as the
     * getter returned it, usually null.
     */
    private UserInfo transform(BaseUserInfo baseUserInfo) {

        api_token = baseUserInfo.getApi_token();
        identity_token = baseUserInfo.getIdentity_token();

        // A new User is built on every call, so the result never mixes fields from an earlier
        // account. It is assigned even when baseUser is null, so after parsing, user is an empty
        // User rather than null.
        User user = new User();
        BaseUser baseUser = baseUserInfo.getUser();
        if (baseUser != null) {

            // Passes the id through String.valueOf because User keeps it as a String.
            user.setUser_id(String.valueOf(baseUser.getUser_id()));
            user.setNickname(baseUser.getNickname());
            user.setAvatar(baseUser.getAvatar());
            user.setCountry_code(baseUser.getCountry_code());
            user.setTelephone(baseUser.getTelephone());
            user.setLanguage(baseUser.getLanguage());
            user.setEmail(baseUser.getEmail());
            user.setLast_login_time(baseUser.getLast_login_time());

            // Profile fields are optional: without a profile, the User keeps only the top-level
            // fields copied above.
            BaseUser.UserProfile userProfile = baseUser.getUser_profile();
            if (userProfile != null) {
                user.setFirst_name(userProfile.getFirst_name());
                user.setLast_name(userProfile.getLast_name());
                user.setGender(userProfile.getGender());
                user.setBirthday(userProfile.getBirthday());
                user.setCompany(userProfile.getCompany());
                user.setIndustry(userProfile.getIndustry());
                user.setPosition(userProfile.getPosition());
                user.setEducation(userProfile.getEducation());
                user.setAddress(userProfile.getAddress());
                user.setCity(userProfile.getCity());
                user.setPostcode(userProfile.getPostcode());
                user.setCountry(userProfile.getCountry());
            }
        }
        this.user = user;
        return this;
    }

    public String getApi_token() {
        return api_token;
    }

    public String getAs_api_token() {
        return as_api_token;
    }

    public String getIdentity_token() {
        return identity_token;
    }

    public String getOriginal_data() {
        return original_data;
    }

    /**
     * Returns the first non-empty value among email, telephone and nickname, in that order, and ""
     * if all are empty or user is null, so it never returns null. Example: email "" and telephone
     * "555" gives "555", even when a nickname is set.
     */
    public String getShowName() {
        String showName = "";
        if (user != null) {
            String nameOrEmail = user.getEmail();
            if (!TextUtils.isEmpty(nameOrEmail)) {
                showName = nameOrEmail;
            } else {
                nameOrEmail = user.getTelephone();
                if (!TextUtils.isEmpty(nameOrEmail)) {
                    showName = nameOrEmail;
                } else {
                    nameOrEmail = user.getNickname();
                    if (!TextUtils.isEmpty(nameOrEmail)) {
                        showName = nameOrEmail;
                    }
                }
            }

        }
        return showName;
    }

    public User getUser() {
        return user;
    }

    /**
     * Returns the same object as getUser.
     */
    public User getUserInfo() {
        return user;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public void setAs_api_token(String as_api_token) {
        this.as_api_token = as_api_token;
    }

    public void setIdentity_token(String identity_token) {
        this.identity_token = identity_token;
    }

    public void setOriginal_data(String original_data) {
        this.original_data = original_data;
    }

    public void setUser(User user) {
        this.user = user;
    }
}

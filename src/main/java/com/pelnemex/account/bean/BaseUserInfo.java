/*
 * Plain holder of two token strings and a BaseUser, with a getter and setter for each; nothing is
 * checked, so each stays null until set.
 */
package com.pelnemex.account.bean;

/**
 * The passport service's login answer: its tokens and the user.
 */
public class BaseUserInfo {
    private String api_token;
    private String identity_token;
    private BaseUser user;

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public String getIdentity_token() {
        return identity_token;
    }

    public void setIdentity_token(String identity_token) {
        this.identity_token = identity_token;
    }

    /**
     * Null until set; the returned user is the same object that was stored.
     */
    public BaseUser getUser() {
        return user;
    }

    public void setUser(BaseUser user) {
        this.user = user;
    }

}

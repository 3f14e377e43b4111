/*
 * Plain holder for three token strings, with no logic of its own; its fields are set and read only
 * through the setters and getters.
 */
package com.dorbevia.main.account.bean;

public class WebRequestBean {
    private String identity_token;
    private String api_token;
    private String token;

    public String getApi_token() {
        return api_token;
    }

    public String getIdentity_token() {
        return identity_token;
    }

    public String getToken() {
        return token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public void setIdentity_token(String identity_token) {
        this.identity_token = identity_token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

/*
 * Static helpers for calls to the account API: they build endpoint URLs from a fixed base, format
 * bearer tokens, and attach app version, platform, device and screen resolution values to GET and
 * POST form requests.
 */
package com.dorbevia.main.session;

import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.common.DeviceUtil;

public class ApiUtil {

    /**
     * Produces the Authorization value, e.g. "Bearer abc" for "abc"; a null token gives "Bearer
     * null".
     */
    public static String bearerToken(String apiToken) {
        return "Bearer " + apiToken;
    }

    /**
     * Values are added with addParams, so they travel as request parameters, not HTTP headers.
     */
    public static void addRequestHeaders(com.zhy.http.okhttp.builder.GetBuilder getRequest) {
        getRequest.addParams("app-version", GlobalApplication.getVersionName());
        getRequest.addParams("", "android");
        getRequest.addParams("", DeviceUtil.getDeviceInfo(GlobalApplication.getAppContext()));
        getRequest.addParams("cli-os-resolution", DeviceUtil.getScreenResolution(GlobalApplication.getAppContext()));
    }

    /**
     * Same four values as addRequestHeaders, added as POST form fields.
     */
    public static void addPostHeaders(com.zhy.http.okhttp.builder.PostFormBuilder postFormRequest) {
        postFormRequest.addParams("app-version", GlobalApplication.getVersionName());
        postFormRequest.addParams("", "android");
        postFormRequest.addParams("", DeviceUtil.getDeviceInfo(GlobalApplication.getAppContext()));
        postFormRequest.addParams("cli-os-resolution", DeviceUtil.getScreenResolution(GlobalApplication.getAppContext()));
    }

    /**
     * apiPath is appended as is, so it must start with "/", e.g. "/login" yields the base followed
     * by "/api/login".
     */
    public static String buildUrl(String apiPath) {
        return "https://api.notesapp.example/api" + apiPath;
    }

}

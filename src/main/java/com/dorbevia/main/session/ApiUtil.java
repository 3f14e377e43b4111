package com.dorbevia.main.session;

import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.common.DeviceUtil;

public class ApiUtil {

    public static String bearerToken(String apiToken) {
        return "Bearer " + apiToken;
    }

    public static void addRequestHeaders(d.r.a.a.b.a_2 getRequest) {
        getRequest.c("app-version", GlobalApplication.getVersionName());
        getRequest.c("", "android");
        getRequest.c("", DeviceUtil.getDeviceInfo(GlobalApplication.getAppContext()));
        getRequest.c("cli-os-resolution", DeviceUtil.getScreenResolution(GlobalApplication.getAppContext()));
    }

    public static void addPostHeaders(d.r.a.a.b.d_2 postFormRequest) {
        postFormRequest.d("app-version", GlobalApplication.getVersionName());
        postFormRequest.d("", "android");
        postFormRequest.d("", DeviceUtil.getDeviceInfo(GlobalApplication.getAppContext()));
        postFormRequest.d("cli-os-resolution", DeviceUtil.getScreenResolution(GlobalApplication.getAppContext()));
    }

    public static String buildUrl(String apiPath) {
        return "https://api.notesapp.example/api" + apiPath;
    }

}

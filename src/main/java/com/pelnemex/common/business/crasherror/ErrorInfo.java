/*
 * Collects a crash report's four values through setters; errorToJson writes them as a JSON object
 * string under snake_case keys.
 */
package com.pelnemex.common.business.crasherror;

import org.json.JSONObject;

/**
 * One crash report: device info, stack trace, time and the file it is saved in.
 */
public class ErrorInfo {
    private String errorPhone;
    private String errorInfo;
    private String errorTime;
    private String errorSavePath;

    public void setErrorPhone(String errorPhone) {
        this.errorPhone = errorPhone;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setErrorTime(String errorTime) {
        this.errorTime = errorTime;
    }

    public void setErrorSavePath(String errorSavePath) {
        this.errorSavePath = errorSavePath;
    }

    /**
     * A field that was never set is null, and JSONObject.put with a null value removes the key, so
     * it is left out of the string. A null info throws inside the try, and any exception returns
     * null.
     */
    public static String errorToJson(ErrorInfo info) {
        try {
            JSONObject json = new JSONObject();
            json.put("error_phone", info.errorPhone);
            json.put("error_info", info.errorInfo);
            json.put("error_time", info.errorTime);
            json.put("error_save_path", info.errorSavePath);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

// Stand-in for the QQ SDK's login listener.
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
    void onComplete(JSONObject response);

    /**
     * The real listener gets a UiError object, not a code and a message.
     */
    void onError(int code, String message);

    void onCancel();
}

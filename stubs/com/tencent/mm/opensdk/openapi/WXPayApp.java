// Stand-in for the WeChat app's pay screen (WeChat OpenSDK, wechat-sdk-android). No payment is made:
// a pay request is answered as cancelled (errCode -2) unless a test's own call to setPaying(true)
// says that the user pays. Then WeChat Pay's server notifies the merchant that the prepay id is
// paid (POST {app.server}/api/order/wechat_notify, the stand-in server) and the answer is errCode 0.
// The answer starts the app's <package>.wxapi.WXPayEntryActivity, as the WeChat app does.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class WXPayApp {

    private static volatile boolean paying;

    /** Whether the user pays (true) or cancels (false, as at the start). */
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    static boolean pay(Context context, PayReq req) {
        int errCode = -2;
        // Only prepayId is read, and the sign and other fields go unchecked, while the real WeChat
        // app checks the sign.
        if (paying && req.prepayId != null) {
            FormBody notice = new FormBody.Builder().add("prepay_id", req.prepayId).build();
            Request request = new Request.Builder().url(System.getProperty("app.server", "") + "/api/order/wechat_notify").post(notice).build();
            try (Response answer = new OkHttpClient().newCall(request).execute()) {
                errCode = answer.isSuccessful() ? 0 : -1;
            } catch (Exception e) {
                errCode = -1;
            }
        }
        Intent answer = new Intent()
                .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity")
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra("_wxapi_baseresp_errcode", errCode)
                .putExtra("_wxapi_payresp_prepayid", req.prepayId);
        if (!(context instanceof Activity)) {
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> context.startActivity(answer), 500);
        return true;
    }

    static PayResp answer(Intent intent) {
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -1);
        resp.prepayId = intent.getStringExtra("_wxapi_payresp_prepayid");
        return resp;
    }
}

/*
 * Drives account deletion for the unregister screen. confirmCommand, once agreed is true, shows a
 * confirmation dialog whose primary button sends the request with no verification code; the
 * response status then selects success, a code prompt, a code error or a generic failure. A code
 * entered in the prompt sends the request again with that code, and the prompt is kept in
 * unregisterDialog so later results can dismiss it.
 */
package com.dorbevia.main.page.unregister;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;

import com.pelnemex.account.logic.UserLogic;
import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.toast.ToastUtil;
import com.dorbevia.main.StringRes;
import com.dorbevia.main.account.bean.UserInfo;
import com.dorbevia.main.dialog.DialogActionListener;
import com.dorbevia.main.dialog.InputDialog;
import com.dorbevia.main.dialog.MessageDialog;
import com.dorbevia.main.session.UserInfoManager;
import com.dorbevia.main.session.VipInfoManager;

import me.goldze.mvvmhabit.base.BaseViewModel;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.zhy.http.okhttp.callback.StringCallback;

public class UnregisterViewModel extends BaseViewModel {
    private static final String TAG = "UnregisterViewModel";
    /**
     * Set from the screen's checkbox; confirmCommand returns without a dialog while it is false.
     */
    public ObservableBoolean agreed = new ObservableBoolean(false);
    public me.goldze.mvvmhabit.binding.command.BindingCommand startUnregisterCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public me.goldze.mvvmhabit.binding.command.BindingCommand confirmCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // No dialog can be built without a context from j(), so the tap is dropped.
            Context context = j();
            if (context == null) {
                return;
            }

            if (!agreed.get()) {
                return;
            }

            MessageDialog dialog = new MessageDialog(context, new DialogActionListener() {
                @Override
                public void onPrimaryClick() {
                    requestUnregister(null);
                }

                @Override
                public void onSecondaryClick() {

                }
            });
            dialog.setTitleText(context.getString(StringRes.unregisterDialogTitle));
            dialog.setConfirmText(context.getString(StringRes.unregisterDialogConfirm));
            dialog.setCancelText(context.getString(StringRes.cancel));
            dialog.show();
        }
    });
    /**
     * The verification-code prompt, kept so the success and -205 branches can dismiss it; they set
     * it back to null.
     */
    private InputDialog unregisterDialog;

    public UnregisterViewModel(@NonNull Application application) {
        super(application);
    }

    private void requestUnregister(@Nullable String verifyCode) {
        // Without a logged-in user and stored user info no request is sent and no message is
        // shown.
        if (!UserInfoManager.getInstance().isLoggedIn() ||
                UserInfoManager.getInstance().getUserInfo() == null) {
            return;
        }

        UserInfo ui = UserInfoManager.getInstance().getUserInfo();
        // The first attempt passes a null verifyCode; a retry from the code prompt passes the
        // entered text.
        UserLogic.updateUser(ui.getUser().getUser_id(), verifyCode, ui.getApi_token(),
                new StringCallback() {
                    // Both are filled by g with the latest response; until then they are null and
                    // 0.
                    private okhttp3.Response mResponse;
                    private int statusCode;

                    @Override
                    public void d(Call call, Exception e, int id) {
                        Logger.logException(e, TAG + " doUnregisterRequest " + "onError: "
                                + statusCode);
                        // Only a 4xx status has its body parsed: e.g. 0 (no response recorded) or
                        // 503 shows the failure toast at once, while 403 reads the body and hands
                        // it to handleUnregisterResult, where a missing or unreadable body stays
                        // null and toasts failure.
                        if (statusCode < 400 || statusCode >= 500) {
                            ToastUtil.show(GlobalApplication.getAppContext(), StringRes.unregisterFailed);
                            return;
                        }

                        String body = null;
                        try {
                            ResponseBody responseBody = mResponse.body();
                            if (responseBody != null) {
                                body = responseBody.string();
                            }
                        } catch (Exception ex) {
                            Logger.logException(ex, TAG + " doUnregisterRequest "
                                    + "validateReponse: " + ex.toString());
                        }
                        handleUnregisterResult(body, verifyCode);
                    }

                    @Override
                    public boolean g(Response response, int id) {
                        mResponse = response;
                        statusCode = response.code();
                        // Delegates to super.g after recording, so its return value is unchanged.
                        return super.g(response, id);
                    }

                    @Override
                    public void e(String response, int id) {
                        handleUnregisterResult(response, verifyCode);
                    }
                });
    }

    private void handleUnregisterResult(String status, String verifyCode) {
        if (status == null) {
            ToastUtil.show(GlobalApplication.getAppContext(), StringRes.unregisterFailed);
            return;
        }

        Context context = j();
        try {
            JSONObject jsonObject = new JSONObject(status);
            // optString turns a numeric or string "status" into text, so 200 and "200" both match;
            // a missing status becomes an empty string and lands in the generic failure branch.
            String code = jsonObject.optString("status");
            if ("200".equals(code)) {
                ToastUtil.show(GlobalApplication.getAppContext(), StringRes.unregisterSuccess);
                // User and VIP session data are cleared and any code prompt closed before
                // RESULT_OK is set and finish is called on i().
                UserInfoManager.getInstance().clear();
                VipInfoManager.getInstance().clear();
                if (unregisterDialog != null) {
                    unregisterDialog.dismiss();
                    unregisterDialog = null;
                }
                i().setResult(Activity.RESULT_OK);
                i().finish();
            } else if ("-228".equals(code)) {
                //当前需要用户输入验证码
                if (verifyCode == null && context != null) {
                    unregisterDialog =
                            new InputDialog(context,
                                    new InputDialog.InputConfirmListener() {
                                        @Override
                                        public void onConfirm(String input) {
                                            requestUnregister(input);
                                        }

                                    });
                    unregisterDialog.show();
                }
            } else if ("-205".equals(code)) {
                // -205 closes the prompt before the code error toast, so another attempt starts
                // again from the confirmation dialog.
                if (unregisterDialog != null) {
                    unregisterDialog.dismiss();
                    unregisterDialog = null;
                }
                ToastUtil.show(GlobalApplication.getAppContext(), StringRes.unregisterCodeError);
            } else {
                ToastUtil.show(GlobalApplication.getAppContext(), StringRes.unregisterFailed);
            }
        } catch (JSONException jsonException) {
            // A body that is not JSON is logged and reported as a generic failure.
            Logger.errorTagged(TAG, jsonException.toString());
            ToastUtil.show(GlobalApplication.getAppContext(), StringRes.unregisterFailed);
        }
    }

}

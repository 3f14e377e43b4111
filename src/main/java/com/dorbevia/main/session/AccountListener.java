/*
 * Keeps the local login session in step with account SDK events. One Observer is registered on
 * four SDK observables; session payloads trigger logout or a token exchange, account payloads
 * update contact fields, and user payloads update tokens, all stored through UserInfoManager.
 * exchangeToken posts to the login endpoint, stores the returned as-api token, saves the user and
 * then asks VipUtil to refresh membership. registerObservers must be called before any events are
 * handled.
 */
package com.dorbevia.main.session;

import android.content.Context;
import android.text.TextUtils;

import account.sdk.events.AccountObservable;
import account.sdk.events.ConfigObservable;
import account.sdk.events.SessionObservable;
import account.sdk.events.UserObservable;

import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.common.callback.ResultCallback;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.toast.ToastUtil;
import com.dorbevia.main.account.bean.User;
import com.dorbevia.main.account.bean.UserInfo;
import com.dorbevia.main.StringRes;

import java.util.Observable;
import java.util.Observer;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountListener extends Observable {
    /**
     * Tag used for every log line written by this class.
     */
    private String tag = "MyAccountListener";
    /**
     * Application context set once in the constructor and used for toasts.
     */
    private Context context;

    /**
     * Lazy holder singleton; the instance is created on the first call.
     */
    public static AccountListener getInstance() {
        return AccountHolder.instance;
    }

    private void initContext() {
        context = GlobalApplication.getAppContext();
    }

    /**
     * 数据监听
     */
    private Observer observer = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // The checks are independent ifs on the observable's type, and each payload is cast to
            // String, so a non-String argument throws ClassCastException here.
            if (o instanceof SessionObservable) {
                String info = (String) arg;
                onLoginData(info);
            }

            if (o instanceof ConfigObservable) {
                String info = (String) arg;
            }

            if (o instanceof AccountObservable) {
                String info = (String) arg;
                //更新账号信息 用户信息变更
                updateContactInfo(info);
            }

            if (o instanceof UserObservable) {
                String info = (String) arg;
                //更新token
                onTokenData(info);
            }

        }
    };

    /**
     * Reads telephone and email from the JSON payload; optString gives "" for a missing key.
     */
    private void updateContactInfo(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(data);
            String telephone = object.optString("telephone");
            String email = object.optString("email");
            // The update is skipped only when both fields are empty; if just one is present, the
            // other is overwritten with "".
            if (telephone.isEmpty() && email.isEmpty()) {
                return;
            }
            // Any exception, including a JSON error or a missing stored user, is swallowed by the
            // catch below, leaving stored data unchanged.
            User user = UserInfoManager.getInstance().getUserInfo().getUser();
            user.setTelephone(telephone);
            user.setEmail(email);

            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            userInfo.setUser(user);
            //更新userinfo
            UserInfoManager.getInstance().updateUserInfo(userInfo, true);
        } catch (Exception ignore) {
        }
    }



    /**
     * An empty payload or the literal "{}" means the session ended: a logout toast is shown and
     * the stored user is cleared, which notifies observers.
     */
    private void onLoginData(String info) {
        Logger.debugTagged(tag, "onLoginData：" + (info == null ? "" : info.length()));
        if (TextUtils.isEmpty(info) || info.equals("{}")) {
            ToastUtil.show(context, StringRes.LOGOUT_MESSAGE);
            saveUserInfo(null);
            return;
        }

        UserInfo userInfo = UserInfo.parse2Bean(info);
        // exchangeToken returns at once if parsing gives null or the identity token is null.
        exchangeToken(userInfo, null);
    }

    /**
     * Empty or "{}" token payloads only show an error toast; stored tokens are kept.
     */
    private void onTokenData(String info) {
        Logger.debugTagged(tag, "onLoginData：" + (info == null ? "" : info.length()));
        if (TextUtils.isEmpty(info) || info.equals("{}")) {
            ToastUtil.show(context, StringRes.TOKEN_ERROR_MESSAGE);
            return;
        }
        try {
            JSONObject object = new JSONObject(info);
            String apiToken = object.optString("api_token");
            String idToken = object.optString("identity_token");
            if (apiToken.isEmpty() && idToken.isEmpty()) {
                return;
            }

            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            userInfo.setApi_token(apiToken);
            userInfo.setIdentity_token(idToken);
            // false stores and caches the new tokens without notifying UserInfoManager observers.
            UserInfoManager.getInstance().updateUserInfo(userInfo, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when "msg" is absent or empty and data.api_token is non-empty, e.g.
     * {"msg":"","data":{"api_token":"k"}}; only then is as_api_token written into userInfo, and
     * every other shape returns false.
     */
    private boolean parseApiToken(UserInfo userInfo, String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        JSONObject object;
        try {
            object = new JSONObject(response);
            String msg = object.optString("msg");
            if ("".equals(msg)) {
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    String apiToken = data.optString("api_token");
                    if (!TextUtils.isEmpty(apiToken)) {
                        userInfo.setAs_api_token(apiToken);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 注册接收数据的监听器
     */
    public void registerObservers() {
        // The same observer goes on all four observables, and java.util.Observable ignores an
        // observer that is already added, so repeated calls do not cause duplicate callbacks.
        AccountObservable.getInstance().addObserver(observer);
        UserObservable.getInstance().addObserver(observer);
        SessionObservable.getInstance().addObserver(observer);
        ConfigObservable.getInstance().addObserver(observer);
    }

    /**
     * 取消数据监听观察者
     */
    public void unregisterObservers() {
        // Removes the observer from the same four observables that registerObservers adds it to.
        AccountObservable.getInstance().deleteObserver(observer);
        UserObservable.getInstance().deleteObserver(observer);
        SessionObservable.getInstance().deleteObserver(observer);
        ConfigObservable.getInstance().deleteObserver(observer);
    }


    private AccountListener() {
        initContext();
    }

    /**
     * Holder class initialization gives one instance, created once when getInstance is first
     * called.
     */
    private static class AccountHolder {
        public static final AccountListener instance = new AccountListener();
    }

    /**
     * The user is stored without notification before the request, so tokens are saved even if the
     * exchange fails.
     */
    public void exchangeToken(final UserInfo userInfo, final ResultCallback apiTokenListener) {
        if (userInfo == null || userInfo.getIdentity_token() == null) return;
        //更新用户信息
        UserInfoManager.getInstance().updateUserInfo(userInfo, false);

        String url = ApiUtil.buildUrl("/login");///api/login

        com.zhy.http.okhttp.builder.PostFormBuilder postFormRequest = com.zhy.http.okhttp.OkHttpUtils.post()
                .url(url);
        // Only the current api_token is sent as the form body; ApiUtil then adds the client
        // fields.
        postFormRequest.addParams("api_token", userInfo.getApi_token());

        ApiUtil.addPostHeaders(postFormRequest);
        //获取as-api-key
        postFormRequest.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void d(Call call, Exception e, int i) {
                Logger.logException(e, tag + " exchangeToken onError: ");
                // On a network error the whole session is cleared and observers are notified.
                saveUserInfo(null);
            }

            @Override
            public void e(String response, int i) {
                // The user is saved with notification whether or not a new as_api_token was found;
                // the flag is only logged.
                boolean replced = parseApiToken(userInfo, response);
                Logger.debugTagged(tag, "replaceApiToken: " + replced);
                saveUserInfo(userInfo);
                //保存用户数据，刷新会员数据
                VipUtil.refreshVipInfo();

                if (apiTokenListener != null) {
                    // The callback gets null and runs only on the response path, not on error.
                    apiTokenListener.onResult(null);
                }
            }

        });
    }

    /**
     * A non-null user is stored and observers notified; null clears the stored user, which also
     * notifies.
     */
    public void saveUserInfo(UserInfo newUserinfo) {
        if (newUserinfo != null) {
            UserInfoManager.getInstance().updateUserInfo(newUserinfo, true);
        } else {
            UserInfoManager.getInstance().clear();
        }
    }



}

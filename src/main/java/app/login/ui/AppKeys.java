/*
 * Global mutable strings shared by the login code: app and channel labels, third-party app ids and
 * keys read by the login helpers, and per-platform account fields. The token and the account
 * fields start as null.
 */
package app.login.ui;

public class AppKeys {
    public static String appName = "lightmvapp";
    public static String platform = "native";
    public static String channel = "";

    public static String token;
    public static String extra = "";

    public static String wechatAppId = "YOUR_WECHAT_APP_ID";
    public static String dingtalkAppKey = "YOUR_DINGTALK_APP_KEY";
    public static String googleClientId = "YOUR_GOOGLE_CLIENT_ID";
    public static String qqAppId = "YOUR_QQ_APP_ID";
    public static String qqAccount;
    public static String wechatAccount, dingTalkAccount, facebookAccount, twitterAccount, phoneAccount;
}

package account.sdk.core;

import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.mindmap.R;

/**
 * The account module's settings: the app's brand and app ids at the passport service (from the
 * resources), whether this is a debug build, and which ways to log in the screens offer.
 */
public class AppConfig {

    /**
     * Shared by all callers; its getters read the resources on every call and cache nothing.
     */
    private final Config config = new Config();

    public static AppConfig getInstance() {
        return Holder.INSTANCE;
    }

    public static android.content.Context getContext() {
        return GlobalApplication.getAppContext();
    }

    public Config getConfig() {
        return config;
    }

    public boolean isDebug() {
        // Fully qualified because the base library's class has the same simple name.
        return com.pelnemex.baselib.config.AppConfig.debugSwitch;
    }

    public int getLoginButtonBackground() {
        return R.drawable.account_button;
    }

    /** The background of the bind screen's buttons: the login button's. */
    public int getButtonBackgroundRes() {
        return getLoginButtonBackground();
    }

    /**
     * Every login option here is fixed at compile time: all are on, and only the option icon is
     * off.
     */
    public boolean isThirdPartyEnabled() {
        return true;
    }

    public boolean isTwitterEnabled() {
        return true;
    }

    public boolean isWeChatLoginEnabled() {
        return true;
    }

    public boolean isChinaLoginEnabled() {
        return true;
    }

    public boolean isGlobalLoginEnabled() {
        return true;
    }

    public boolean isEmailLoginEnabled() {
        return true;
    }

    /** Whether a new account is logged in right after it registers. */
    public boolean shouldAutoLogin() {
        return true;
    }

    public boolean isOptionIconEnabled() {
        return false;
    }

    public static class Config {

        public String getBrandId() {
            // Read from the app context's resources on each call.
            return GlobalApplication.getAppContext().getString(R.string.account_brand_id);
        }

        public String getAppId() {
            return GlobalApplication.getAppContext().getString(R.string.account_app_id);
        }
    }

    private static class Holder {
        private static final AppConfig INSTANCE = new AppConfig();
    }
}

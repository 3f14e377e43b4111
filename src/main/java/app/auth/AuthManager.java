package app.auth;

/**
 * Lazily created singleton via the holder class; holds one listener, and setting a new one
 * replaces the old.
 */
public class AuthManager {
    private AuthListener listener;
    private AuthManager() {
    }

    public static AuthManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public AuthListener getListener() {
        return listener;
    }

    public void setListener(AuthListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for third-party auth results: the login method's name, then the login answer or the
     * failure's cause.
     */
    public  interface AuthListener {
        void onStart();
        void onAuthSuccess(String loginMethod, String response);
        void onAuthFailure(String loginMethod, String cause);
    }

    private static class InstanceHolder {
        public static final AuthManager INSTANCE = new AuthManager();
    }
}

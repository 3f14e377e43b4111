package app.http.client.core.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A text answer's callback under the names the Chinese register screen uses: validateResponse
 * sees the response first and decides whether it is a success; then onResponse or onError is told.
 */
public abstract class HttpCallback extends com.zhy.http.okhttp.callback.StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);

    /**
     * The default keeps the parent's own check. Override it to judge the status or body; its
     * result decides whether onResponse or onError runs.
     */
    public boolean validateResponse(Response response, int id) {
        return super.g(response, id);
    }

    /**
     * Final, so a subclass changes the check only through validateResponse.
     */
    @Override
    public final boolean g(Response response, int id) {
        return validateResponse(response, id);
    }

    /**
     * Final: errors reach subclasses only through onError.
     */
    @Override
    public final void d(Call call, Exception e, int id) {
        onError(call, e, id);
    }

    /**
     * Final: the body text reaches subclasses only through onResponse.
     */
    @Override
    public final void e(String response, int id) {
        onResponse(response, id);
    }
}

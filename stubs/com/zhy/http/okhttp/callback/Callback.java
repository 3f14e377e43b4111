// Stand-in for okhttputils (Callback, its members under the shrunk names the app calls) that hands on to OkHttp.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/** d, e and g run on the main thread; see com.zhy.http.okhttp.request.RequestCall#execute(Callback). */
public abstract class Callback<T> {

    /** validateResponse: true sends the response on to f and e, false to d. */
    public boolean g(Response response, int id) {
        return response.isSuccessful();
    }

    /** parseNetworkResponse: turns the response into the value given to e. */
    public abstract T f(Response response, int id) throws Exception;

    /** onError: network failure, rejected response or parse failure. */
    public abstract void d(Call call, Exception e, int id);

    /** onResponse: the parsed result. */
    public abstract void e(T response, int id);
}

// Stand-in for okhttputils (RequestCall) that hands on to OkHttp; its callback's members keep the
// shrunk names the app calls (see Callback).
package com.zhy.http.okhttp.request;

import java.io.IOException;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** A built request, run async (execute(callback)) or sync (execute()) on the shared client. */
public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** Runs the request on the calling thread and returns the raw response. */
    public Response execute() throws IOException {
        return OkHttpUtils.CLIENT.newCall(request).execute();
    }

    /**
     * Runs the request on an OkHttp background thread. On the main thread the
     * callback's g (validateResponse) runs first; if true, f parses the body and e (onResponse)
     * gets the result, otherwise d (onError) gets an IOException. Network and parse failures go
     * to d. The body is read into memory first, so g and d may still read it.
     */
    public <T> void execute(final com.zhy.http.okhttp.callback.Callback<T> callback) {
        OkHttpUtils.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    onMain(() -> callback.d(call, e, 0));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback == null) {
                    response.close();
                    return;
                }
                Response buffered;
                try (ResponseBody body = response.body()) {
                    buffered = body == null ? response : response.newBuilder()
                            .body(ResponseBody.create(body.bytes(), body.contentType()))
                            .build();
                } catch (IOException e) {
                    onMain(() -> callback.d(call, e, 0));
                    return;
                }
                onMain(() -> deliver(call, buffered, callback));
            }
        });
    }

    /**
     * okhttputils runs g and f on OkHttp's thread and passes the call's id; here all callbacks run
     * on the main thread with id 0.
     */
    private static <T> void deliver(Call call, Response response, com.zhy.http.okhttp.callback.Callback<T> callback) {
        T result;
        try {
            if (!callback.g(response, 0)) {
                callback.d(call, new IOException("request failed, response's code is : " + response.code()), 0);
                return;
            }
            result = callback.f(response, 0);
        } catch (Exception e) {
            callback.d(call, e, 0);
            return;
        }
        callback.e(result, 0);
    }

    private static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}

// Stand-in for okhttputils (RequestCall, under the shrunk names the app calls) that hands on to OkHttp.
package d.r.a.a;

import java.io.IOException;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** RequestCall: a built request, run async (d) or sync (c) on the shared client. */
public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** execute(): runs the request on the calling thread and returns the raw response. */
    public Response c() throws IOException {
        return a_2.CLIENT.newCall(request).execute();
    }

    /**
     * execute(callback): runs the request on an OkHttp background thread. On the main thread the
     * callback's g (validateResponse) runs first; if true, f parses the body and e (onResponse)
     * gets the result, otherwise d (onError) gets an IOException. Network and parse failures go
     * to d. The body is read into memory first, so g and d may still read it.
     */
    public <T> void d(final d.r.a.a.c.a_2<T> callback) {
        a_2.CLIENT.newCall(request).enqueue(new Callback() {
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

    private static <T> void deliver(Call call, Response response, d.r.a.a.c.a_2<T> callback) {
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

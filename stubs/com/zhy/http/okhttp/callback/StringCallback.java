// Stand-in for okhttputils (StringCallback, its members under the shrunk names the app calls) that hands on to OkHttp.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/** The response body as a String. */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String f(Response response, int id) throws IOException {
        return response.body().string();
    }
}

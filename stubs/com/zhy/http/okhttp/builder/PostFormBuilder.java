// Stand-in for okhttputils (PostFormBuilder) that hands on to OkHttp.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import com.zhy.http.okhttp.request.RequestCall;
import okhttp3.FormBody;

/** Params go into a form-encoded POST body. */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    /** A null value is sent as "". */
    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    /** Adds all entries (copied; later addParams calls may overwrite them). */
    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                addParams(param.getKey(), param.getValue());
            }
        }
        return this;
    }

    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return new RequestCall(newRequest(url).post(form.build()).build());
    }
}

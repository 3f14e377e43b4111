// Stand-in for okhttputils (GetBuilder) that hands on to OkHttp.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import com.zhy.http.okhttp.request.RequestCall;
import okhttp3.HttpUrl;

/** Params go into the URL query. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    /** A null value is sent as "". */
    public GetBuilder addParams(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new RequestCall(newRequest(urlBuilder.build().toString()).get().build());
    }
}

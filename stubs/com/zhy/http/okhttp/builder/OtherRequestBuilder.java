// Stand-in for okhttputils (OtherRequestBuilder) that hands on to OkHttp.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;
import okhttp3.RequestBody;

/** A request with a given method (PUT, PATCH) and a caller-given body. */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private final String method;
    private RequestBody body;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    /** With no body set, an empty one is sent. */
    public RequestCall build() {
        // okhttputils throws for PUT or PATCH without one.
        RequestBody sent = body != null ? body : RequestBody.create(new byte[0], null);
        return new RequestCall(newRequest(url).method(method, sent).build());
    }
}

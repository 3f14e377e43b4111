// Stand-in for okhttputils (PostStringBuilder) that hands on to OkHttp.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** POSTs a string body as text/plain;charset=utf-8 (the library default). */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType TEXT_PLAIN = MediaType.get("text/plain;charset=utf-8");

    private String content;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        RequestBody body = RequestBody.create(content == null ? "" : content, TEXT_PLAIN);
        return new RequestCall(newRequest(url).post(body).build());
    }
}

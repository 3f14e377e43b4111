// Stand-in for okhttputils (OkHttpRequestBuilder) that hands on to OkHttp.
package com.zhy.http.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;

/** The url, headers and params shared by every builder. */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String value) {
        headers.put(key, value);
        return (T) this;
    }

    /** A request builder for {@code url}, sent through OkHttpUtils.serverUrl, with the headers added. */
    protected Request.Builder newRequest(String url) {
        Request.Builder builder = new Request.Builder().url(OkHttpUtils.serverUrl(url));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return builder;
    }
}

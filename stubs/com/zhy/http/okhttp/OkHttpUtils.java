// Stand-in for okhttputils (OkHttpUtils) that hands on to OkHttp.
package com.zhy.http.okhttp;

import java.util.concurrent.TimeUnit;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/** Request builder factories and the one shared OkHttpClient. */
public class OkHttpUtils {

    /** Shared client for every request made through this stand-in. */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    /** A GET request builder. */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** A POST form request builder. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** A POST request builder with a string body. */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /** A PUT request builder with a caller-given body. */
    public static OtherRequestBuilder put() {
        return new OtherRequestBuilder("PUT");
    }

    /** A PATCH request builder with a caller-given body. */
    public static OtherRequestBuilder patch() {
        return new OtherRequestBuilder("PATCH");
    }

    /**
     * Stand-in-only addition. When the system property {@code app.server} is set and non-empty
     * (e.g. {@code http://127.0.0.1:8765}), returns that server followed by the original URL's
     * path and query; otherwise returns {@code url} unchanged. A URL that cannot be parsed is
     * also returned unchanged.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("app.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        String query = parsed.encodedQuery();
        return server + parsed.encodedPath() + (query != null ? "?" + query : "");
    }
}

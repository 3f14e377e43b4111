// Stand-in for okhttputils (OkHttpUtils, under the shrunk names the app calls) that hands on to OkHttp.
package d.r.a.a;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/** OkHttpUtils: request builder factories and the one shared OkHttpClient. */
public class a_2 {

    /** Shared client for every request made through this stand-in. */
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    /** get(): a GET request builder. */
    public static d.r.a.a.b.a_2 d() {
        return new d.r.a.a.b.a_2();
    }

    /** post(): a POST form request builder. */
    public static d.r.a.a.b.d_2 i() {
        return new d.r.a.a.b.d_2();
    }

    /** postString(): a POST request builder with a string body. */
    public static d.r.a.a.b.e_2 j() {
        return new d.r.a.a.b.e_2();
    }

    /** put(): a PUT request builder with a caller-given body. */
    public static d.r.a.a.b.c_2 k() {
        return new d.r.a.a.b.c_2("PUT");
    }

    /** patch(): a PATCH request builder with a caller-given body. */
    public static d.r.a.a.b.c_2 b() {
        return new d.r.a.a.b.c_2("PATCH");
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

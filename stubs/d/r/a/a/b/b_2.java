// Stand-in for okhttputils (OkHttpRequestBuilder, under the shrunk names the app calls) that hands on to OkHttp.
package d.r.a.a.b;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/** OkHttpRequestBuilder: url, headers and params shared by every builder. */
public abstract class b_2<T extends b_2<T>> {

    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    /** url(url). */
    @SuppressWarnings("unchecked")
    public T b(String url) {
        this.url = url;
        return (T) this;
    }

    /** addHeader(key, value). */
    @SuppressWarnings("unchecked")
    public T a(String key, String value) {
        headers.put(key, value);
        return (T) this;
    }

    /** A request builder for {@code url}, sent through a_2.serverUrl, with the headers added. */
    protected Request.Builder newRequest(String url) {
        Request.Builder builder = new Request.Builder().url(d.r.a.a.a_2.serverUrl(url));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return builder;
    }
}

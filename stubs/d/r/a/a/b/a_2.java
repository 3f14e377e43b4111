// Stand-in for okhttputils (GetBuilder, under the shrunk names the app calls) that hands on to OkHttp.
package d.r.a.a.b;

import java.util.Map;

import d.r.a.a.RequestCall;
import okhttp3.HttpUrl;

/** GetBuilder: params go into the URL query. */
public class a_2 extends b_2<a_2> {

    /** addParams(key, value); a null value is sent as "". */
    public a_2 c(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    /** build(). */
    public RequestCall e() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new RequestCall(newRequest(urlBuilder.build().toString()).get().build());
    }
}

// Stand-in for okhttputils (PostFormBuilder, under the shrunk names the app calls) that hands on to OkHttp.
package d.r.a.a.b;

import java.util.Map;

import d.r.a.a.RequestCall;
import okhttp3.FormBody;

/** PostFormBuilder: params go into a form-encoded POST body. */
public class d_2 extends b_2<d_2> {

    /** addParams(key, value); a null value is sent as "". */
    public d_2 d(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    /** params(map): adds all entries (copied; later d(...) calls may overwrite them). */
    public d_2 f(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                d(param.getKey(), param.getValue());
            }
        }
        return this;
    }

    /** build(). */
    public RequestCall e() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return new RequestCall(newRequest(url).post(form.build()).build());
    }
}

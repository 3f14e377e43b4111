// Stand-in for okhttputils (OtherRequestBuilder, under the shrunk names the app calls) that hands on to OkHttp.
package d.r.a.a.b;

import d.r.a.a.RequestCall;
import okhttp3.RequestBody;

/** OtherRequestBuilder: a request with a given method (PUT, PATCH) and a caller-given body. */
public class c_2 extends b_2<c_2> {

    private final String method;
    private RequestBody body;

    public c_2(String method) {
        this.method = method;
    }

    /** requestBody(body). */
    public c_2 e(RequestBody body) {
        this.body = body;
        return this;
    }

    /** build(); with no body set, an empty one is sent. */
    public RequestCall c() {
        RequestBody sent = body != null ? body : RequestBody.create(new byte[0], null);
        return new RequestCall(newRequest(url).method(method, sent).build());
    }
}

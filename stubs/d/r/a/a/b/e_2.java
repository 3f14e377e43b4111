// Stand-in for okhttputils (PostStringBuilder, under the shrunk names the app calls) that hands on to OkHttp.
package d.r.a.a.b;

import d.r.a.a.RequestCall;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** PostStringBuilder: POSTs a string body as text/plain;charset=utf-8 (the library default). */
public class e_2 extends b_2<e_2> {

    private static final MediaType TEXT_PLAIN = MediaType.get("text/plain;charset=utf-8");

    private String content;

    /** content(string). */
    public e_2 d(String content) {
        this.content = content;
        return this;
    }

    /** build(). */
    public RequestCall c() {
        RequestBody body = RequestBody.create(content == null ? "" : content, TEXT_PLAIN);
        return new RequestCall(newRequest(url).post(body).build());
    }
}

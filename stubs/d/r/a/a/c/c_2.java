// Stand-in for okhttputils (StringCallback, under the shrunk names the app calls) that hands on to OkHttp.
package d.r.a.a.c;

import java.io.IOException;

import okhttp3.Response;

/** StringCallback: the response body as a String. */
public abstract class c_2 extends a_2<String> {

    @Override
    public String f(Response response, int id) throws IOException {
        return response.body().string();
    }
}

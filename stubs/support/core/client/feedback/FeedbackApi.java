// Stand-in for the vendor's feedback client (support.core.client.feedback.FeedbackApi, an outside
// service): submit() posts the contact, the text and the zip (base64) as a form to the feedback
// service through the okhttputils stand-in, which app.server points at the stand-in server. It
// blocks, so callers run it off the main thread; true when the service accepted the report. The
// caller's fourth argument is sent as "flag", its meaning not being known.
package support.core.client.feedback;

import android.util.Base64;

import java.io.File;
import java.nio.file.Files;

import okhttp3.Response;

public class FeedbackApi {

    static final String URL = "https://support.example/api/feedback";

    public static boolean submit(String email, String content, String zipPath, boolean flag) {
        try {
            com.zhy.http.okhttp.builder.PostFormBuilder form = com.zhy.http.okhttp.OkHttpUtils.post();
            form.url(URL);
            form.addParams("email", email).addParams("content", content).addParams("flag", String.valueOf(flag));
            if (zipPath != null) {
                File zip = new File(zipPath);
                form.addParams("attachment_name", zip.getName());
                form.addParams("attachment", Base64.encodeToString(Files.readAllBytes(zip.toPath()), Base64.NO_WRAP));
            }
            try (Response response = form.build().execute()) {
                return response.isSuccessful();
            }
        } catch (Exception e) {
            return false;
        }
    }
}

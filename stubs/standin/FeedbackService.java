// Stand-in for the vendor's feedback service: POST /api/feedback with the contact, the text and the
// log zip (base64 in "attachment"); it keeps each report it receives.
package standin;

import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FeedbackService {

    /** One received report; zip is null when none was attached. */
    public static final class Feedback {
        public final String email;
        public final String content;
        public final byte[] zip;

        Feedback(String email, String content, byte[] zip) {
            this.email = email;
            this.content = content;
            this.zip = zip;
        }
    }

    /** The reports received by the last server started. */
    public static final List<Feedback> received = new CopyOnWriteArrayList<>();

    static void register(StandInServer server) {
        received.clear();
        server.route("POST", "/api/feedback", request -> {
            String attachment = request.param("attachment");
            received.add(new Feedback(request.param("email"), request.param("content"),
                    attachment.isEmpty() ? null : Base64.getDecoder().decode(attachment)));
            return StandInServer.json("status", 200, "message", "ok");
        });
    }
}

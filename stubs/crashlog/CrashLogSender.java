// Stand-in for the vendor's crash-report mailer (crashlog, not in any registry here): with no mail
// service here, a report is written to the log instead of being mailed.
package crashlog;

import android.util.Log;

public class CrashLogSender {

    public static boolean send(String to, String body, boolean zip) {
        Log.e("CrashLogSender", "crash report for " + to + ": " + body);
        return true;
    }
}

package analytics

import android.app.Activity
import app.event.EventBus
import com.google.gson.Gson
import com.pelnemex.account.bean.LogRecordBean
import com.pelnemex.common.logger.Logger
import org.json.JSONObject

/**
 * The login screens' analytics events, sent as LogRecordBean JSON on the EventBus channel
 * "LogRecord", as the Java login forms send them. The page is only written to the log.
 */
object EventTracker {

    /** The login button was tapped. */
    fun trackClick(page: String, loginMethod: String) {
        Logger.debugTagged(page, "clickLoginLog loginMethod=$loginMethod")
        send("click_login", "__loginMethod__" to loginMethod)
    }

    /** A third-party login icon was tapped. */
    fun trackThirdLogin(page: String, loginMethod: String) {
        Logger.debugTagged(page, "clickAuthLoginLog loginMethod=$loginMethod")
        send("click_thirdPartyLogin", "__loginMethod__" to loginMethod)
    }

    /** A login failed: range says where ("net error", "api error"), code what. */
    fun trackError(page: String, loginMethod: String, range: String, code: String) {
        // Range appears only in this log line; the sent event carries loginMethod and code.
        Logger.debugTagged(page, "loginFailLog loginMethod=$loginMethod, $range, cause=$code")
        send("loginFailed", "__loginMethod__" to loginMethod, "__causeOfFailure__" to code)
    }

    /** "Get code" was tapped. */
    fun trackCaptcha(verificationType: String) {
        send("click_pwdlessLoginPage_getVerificationCode", "__VerificationType__" to verificationType)
    }

    /** Too many codes were asked for. */
    fun trackCaptchaLimit(verificationType: String) {
        send("click_pwdlessLoginPage_getVerificationCode_outOfLimit", "__VerificationType__" to verificationType)
    }

    /** A request for a code failed. */
    fun trackCaptchaFailure(cause: String) {
        send("click_pwdlessLoginPage_getVerificationCodeFailed", "__causeOfFailure__" to cause)
    }

    /** A login succeeded; sent a second later, as the Java forms do. */
    fun trackSuccess(page: String, loginMethod: String) {
        Logger.debugTagged(page, "loginSuccessLog loginMethod=$loginMethod")
        // Posted after 1000 ms instead of set at once like the other events.
        EventBus.getInstance().getChannel("LogRecord").postDelayed(json("loginSuccessfully", "__loginMethod__" to loginMethod), 1000)
    }

    private fun send(eventId: String, vararg content: Pair<String, String>) {
        // Every event goes to the same "LogRecord" channel, and receivers tell them apart by
        // log_event_id.
        EventBus.getInstance().getChannel("LogRecord").setValue(json(eventId, *content))
    }

    private fun json(eventId: String, vararg content: Pair<String, String>): String {
        val bean = LogRecordBean()
        bean.setLog_event_id(eventId)
        // Each pair becomes one LogContentBean (key, value), in the given order.
        bean.setLog_content(content.map { LogRecordBean.LogContentBean(it.first, it.second) })
        return Gson().toJson(bean)
    }
}

/** Reports a login answer: success for a "200" status, otherwise a failure with the status. */
object EventReporter {
    fun report(activity: Activity, page: String, loginMethod: String, response: String) {
        val status = try {
            // optString gives "" for a missing status and turns a number into text, so
            // {"status":200} counts as success. Non-JSON also gives "", which is reported as an
            // api error with an empty cause.
            JSONObject(response).optString("status")
        } catch (e: Exception) {
            ""
        }
        if (status == "200") {
            EventTracker.trackSuccess(page, loginMethod)
        } else {
            EventTracker.trackError(page, loginMethod, "api error", status)
        }
    }
}

package viewmodel

import com.pelnemex.account.bean.State
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject

/**
 * A passport request's callback that keeps the HTTP code and, for a refused request, the status and
 * message of its answer, and reports a failure as an Error state. An answer with status "200" goes
 * to onSuccess whole; any other is an Error with HTTP code 200, its status and its message.
 */
internal abstract class StateCallback : StringCallback() {
    private var httpCode = 0
    private var status = 0
    private var message = ""

    override fun g(response: Response, id: Int): Boolean {
        // Kept for every response, so a later failure reports this code.
        httpCode = response.code
        if (!response.isSuccessful) {
            try {
                // peekBody reads a copy of at most 64 KiB, so the body stays readable for super.g.
                val json = JSONObject(response.peekBody(65536).string())
                status = json.optInt("status")
                message = json.optString("message")
            } catch (e: Exception) {
                // An answer that is no JSON leaves only the HTTP code.
            }
        }
        return super.g(response, id)
    }

    override fun d(call: Call?, e: Exception?, id: Int) {
        // The answer's message is used first, then the exception's, else "".
        onError(State.error(httpCode, status, message.ifEmpty { e?.message ?: "" }))
    }

    override fun e(response: String?, id: Int) {
        // A null or non-JSON body becomes an empty object, whose status "" ends as an Error with
        // status 0.
        val json = runCatching { JSONObject(response ?: "") }.getOrDefault(JSONObject())
        val status = json.optString("status")
        if (status == "200") {
            onSuccess(json)
        } else {
            // A status that is not a number becomes 0.
            onError(State.error(200, status.toIntOrNull() ?: 0, json.optString("message")))
        }
    }

    /**
     * Open rather than abstract, so a callback that overrides e needs no onSuccess.
     */
    open fun onSuccess(answer: JSONObject) {
    }

    abstract fun onError(error: State)
}

package com.pelnemex.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.pelnemex.common.logger.Logger

/** Starts the activity, in a new task when this is no activity; one that cannot be found is only logged. */
fun Context.safeStartActivity(intent: Intent) {
    // A context that is not an activity has no task to start into, so Android requires
    // FLAG_ACTIVITY_NEW_TASK.
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Logger.logException(e, "safeStartActivity")
    }
}

/*
 * Hooks the tracker into AndroidX App Startup: create sets up the TrackerApplication singleton,
 * and dependencies makes CommonInitializer run first.
 */
package com.pelnemex.tracker

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.pelnemex.common.CommonInitializer
import com.pelnemex.common.logger.Logger

class TrackerInitializer : Initializer<TrackerApplication> {
    override fun create(context: Context): TrackerApplication {
        // The safe cast yields null instead of throwing when the application context is not an
        // Application.
        val app = context.applicationContext as? Application
        if (app != null) {
            return TrackerApplication.getInstance().apply {
                init(app)
                // Both init overloads run on the same instance, in this order.
                init("", "")
            }
        }
        // The singleton is still returned, without the init calls above.
        Logger.error("TrackerInitializer create error: context as Application error!!")
        return TrackerApplication.getInstance()
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(CommonInitializer::class.java)
    }
}

package util

import android.view.View

/** Hides the view when run (the policy reminder, a few seconds after it shows). */
class HideViewRunnable(private val view: View) : Runnable {
    override fun run() {
        // GONE rather than INVISIBLE, so the layout closes up the space the view used.
        view.visibility = View.GONE
    }
}

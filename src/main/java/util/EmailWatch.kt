package util

import android.widget.EditText
import com.pelnemex.common.StringMatchUtil

/** Tells onChange, now and on each edit, whether the field holds a valid email. */
fun EditText.watchValid(onChange: (Boolean) -> Unit) {
    afterChange { onChange(StringMatchUtil.isValidEmail(it)) }
    // Called once now, so the screen matches any text set before the watching began.
    onChange(StringMatchUtil.isValidEmail(text.toString()))
}

package util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.pelnemex.common.StringMatchUtil

/** Tells onChange, now and on each edit, whether the field holds a valid email. */
fun EditText.watchValid(onChange: (Boolean) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) = onChange(StringMatchUtil.isValidEmail(s.toString()))
    })
    onChange(StringMatchUtil.isValidEmail(text.toString()))
}

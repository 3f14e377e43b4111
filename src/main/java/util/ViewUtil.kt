package util

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

/** The account screens' title: bold. */
fun TextView.applyTitleStyle() {
    typeface = Typeface.DEFAULT_BOLD
}

/** Shows this clear icon while the field has text; a tap empties the field. */
fun ImageView.bindClearIcon(input: EditText) {
    // Set from the current text, because the watcher below fires only on later edits.
    visibility = if (input.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    input.afterChange { visibility = if (it.isEmpty()) View.GONE else View.VISIBLE }
    // setText("") fires the watcher, which then hides this icon.
    setOnClickListener { input.setText("") }
}

/** Tells onChange, now and on each edit of either field, whether both fields have text. */
fun EditText.observeInputs(other: EditText, onChange: (Boolean) -> Unit) {
    // Reads both fields each time, so an edit to either one gives the same answer.
    val check = { onChange(text.isNotEmpty() && other.text.isNotEmpty()) }
    afterChange { check() }
    other.afterChange { check() }
    check()
}

/** Runs action on the keyboard's action key or Enter in this field. */
fun EditText.onImeAction(action: () -> Unit) {
    // IME_NULL comes from Enter on a hardware keyboard or a key without an action. Then only the
    // key-down runs action, so one press does not run it twice. Returning true marks the event as
    // handled.
    setOnEditorActionListener { _, actionId, event ->
        val run = actionId != EditorInfo.IME_NULL ||
            event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        if (run) action()
        run
    }
}

/** Whether the device shows an on-screen navigation bar. */
fun hasNavigationBar(context: Context): Boolean {
    val id = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
    // An id of 0 means the platform has no such resource, which is taken as no bar.
    return id != 0 && context.resources.getBoolean(id)
}

internal fun EditText.afterChange(onChange: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) = onChange(s.toString())
    })
}

/** A password field's masking. */
object ViewUtil {
    fun isPasswordVisible(input: EditText) = input.transformationMethod is HideReturnsTransformationMethod

    /** Shows the password; the cursor stays at the end. */
    fun showPassword(input: EditText) {
        input.transformationMethod = HideReturnsTransformationMethod.getInstance()
        // Changing the transformation can move the cursor, so this puts it back at the end.
        input.setSelection(input.text.length)
    }

    fun hidePassword(input: EditText) {
        input.transformationMethod = PasswordTransformationMethod.getInstance()
        input.setSelection(input.text.length)
    }
}

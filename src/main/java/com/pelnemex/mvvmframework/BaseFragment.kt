package com.pelnemex.mvvmframework

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Base of the account fragments: a set-up hook that runs once the fragment's view exists, and the
 * soft keyboard for a field.
 */
abstract class BaseFragment : Fragment() {

    /** Runs right after onCreateView, so the view and what onCreateView set up are ready. */
    open fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs each time the view is recreated, for example when the fragment
        // returns from the back stack, so initData runs again each time.
        initData()
    }

    /** Moves the focus to the field and shows the soft keyboard for it. */
    fun showKeyboard(view: View, context: Context) {
        // Focus comes first because the keyboard opens only for the focused view. The cast throws
        // if the service is missing.
        view.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Hides the soft keyboard that the field's window shows. */
    fun hideKeyboard(view: View, context: Context) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}

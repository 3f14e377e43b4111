package com.pelnemex.account.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.pelnemex.account.ui.widget.LoadingDialog
import java.lang.reflect.ParameterizedType

/**
 * Base of the account screens: reads the intent, inflates the screen's binding (the type argument),
 * then sets up its view models, views and data, in that order; and the loading dialog.
 */
abstract class BaseAccountActivity<VB : ViewBinding> : AppCompatActivity() {

    protected lateinit var viewBinding: VB
    private val loadingDialog = LoadingDialog(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before anything is inflated, so a screen can read its intent and finish early.
        initVariables(intent)
        // A screen finished in initVariables gets no content and none of the later setup.
        if (isFinishing) {
            return
        }
        // Needs the concrete screen to extend this class directly with a concrete binding, e.g.
        // class X : BaseAccountActivity<ActivityXBinding>(). A subclass of a subclass fails this
        // cast.
        @Suppress("UNCHECKED_CAST")
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        @Suppress("UNCHECKED_CAST")
        viewBinding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        // Set before setContentView. Screens opt in through isFitSystem.
        viewBinding.root.fitsSystemWindows = isFitSystem()
        setContentView(viewBinding.root)
        initViewModel()
        initView()
        initData()
    }

    /** Reads what the screen was started with; it may finish the screen. */
    open fun initVariables(intent: Intent) {
    }

    open fun initViewModel() {
    }

    open fun initView() {
    }

    open fun initData() {
    }

    open fun isFitSystem(): Boolean = false

    /** Hides the soft keyboard of the activity's focused view. */
    fun closeKeyBord(activity: Activity) {
        // With no focused view there is no keyboard to hide, so nothing is done.
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Shows the loading dialog with the message (its own when empty); a cancelable one has a cancel button. */
    fun showLoadingDialog(message: String, cancelable: Boolean) = loadingDialog.show(message, cancelable)

    fun hideLoadingDialog() = loadingDialog.hide()

    override fun onDestroy() {
        // Dismissed here so the dialog does not outlive the activity's window.
        hideLoadingDialog()
        super.onDestroy()
    }
}

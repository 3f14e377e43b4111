package com.pelnemex.account.ui.widget

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.pelnemex.account.databinding.AccountLoadingDialogBinding

/** The account screens' loading dialog, shown over the activity. */
class LoadingDialog(private val activity: Activity) {

    private var dialog: Dialog? = null

    /** Shows the dialog with the message (its own when empty); a cancelable one has a cancel button. */
    fun show(message: String?, cancelable: Boolean) {
        val dialogBinding = AccountLoadingDialogBinding.inflate(activity.layoutInflater)
        // Null or empty keeps the layout's own text.
        if (!message.isNullOrEmpty()) {
            dialogBinding.tv.text = message
        }
        dialogBinding.tvCancel.visibility = if (cancelable) View.VISIBLE else View.GONE
        dialogBinding.vDivider.visibility = if (cancelable) View.VISIBLE else View.GONE
        // Cancel goes through hide, so the held dialog is cleared too.
        dialogBinding.tvCancel.setOnClickListener { hide() }
        // Any dialog already showing is dismissed first, so repeated calls leave only one.
        hide()
        dialog = Dialog(activity).apply {
            setContentView(dialogBinding.root)
            setCancelable(cancelable)
            show()
        }
    }

    fun hide() {
        dialog?.dismiss()
        // Cleared so a second hide does nothing.
        dialog = null
    }
}

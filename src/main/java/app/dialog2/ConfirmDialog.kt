/*
 * Shows a confirm/cancel dialog built from dialog_confirm and routes all three button clicks
 * through one onClick handler. The constructor calls setContentView before initViews because
 * findViewById only finds the views after the layout is set. Close and cancel just dismiss, while
 * confirm runs the caller's listener and then dismisses.
 */
package app.dialog2

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solmeza.serviceengineer.R

class ConfirmDialog(activity: Activity) : Dialog(activity, R.style.DialogStyle), View.OnClickListener {
    private var activity: Activity ?= null
    private var confirmListener: View.OnClickListener? = null

    private var closeIcon: ImageView? = null
    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null

    init {
        setContentView(R.layout.dialog_confirm)
        this.activity = activity

        initViews()
    }


    private fun initViews() {
        closeIcon = findViewById(R.id.iv_close)
        cancelButton = findViewById(R.id.tv_cancel)
        confirmButton = findViewById(R.id.tv_confirm)

        closeIcon?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)
        confirmButton?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close,
            R.id.tv_cancel -> {
                dismiss()
            }

            R.id.tv_confirm -> {
                // The listener runs before dismiss, so it fires while the dialog is still showing;
                // with no listener set, confirm just closes the dialog.
                confirmListener?.onClick(v)
                dismiss()
            }
        }
    }

    override fun show() {
        // Skips a second show call on a dialog that is already visible.
        if (isShowing)
            return

        super.show()

    }

    fun setOnConfirmListener(listener: View.OnClickListener?) {
        confirmListener = listener
    }

}

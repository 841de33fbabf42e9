/*
 * Asks the user for a reason in a non-cancelable dialog and passes the typed text to a bound
 * callback. The close icon and the cancel button both just dismiss. Confirm requires a non-empty
 * reason, then calls editName and closes.
 */
package com.solmeza.serviceengineer.mainwz.ui.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import app.nav.AppUtils

class NoIntentionDialog(context: Activity) : BaseDialog(context), View.OnClickListener {

    /**
     * Views are nullable and used with safe calls, so an id missing from the layout skips its
     * listener instead of throwing.
     */
    private var closeIcon: ImageView? = null
    private var reasonEdit: EditText? = null
    private var cancelButton: TextView? = null
    private var sureButton: TextView? = null
    lateinit var editName: (String) -> Unit

    override fun isCancelable(): Boolean =
        false
    override fun getLayoutId(): Int =
        R.layout.dialog_no_intenstion

    override fun initView() {
        closeIcon = findViewById<View>(R.id.close_icon) as ImageView?
        reasonEdit = findViewById(R.id.tv_reason)
        cancelButton = findViewById(R.id.dialog_cancle)
        sureButton = findViewById(R.id.dialog_sure)

        closeIcon?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)
        sureButton?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close_icon, R.id.dialog_cancle -> {
                dismiss()
            }
            R.id.dialog_sure -> {
                // An empty reason shows a toast and returns, leaving the dialog open for another
                // try.
                if (TextUtils.isEmpty(reasonEdit?.text.toString())) {
                    AppUtils.showToast(context, "请输入原因")
                    return
                }
                // Unlike CoopreationConfirmDialog, the callback runs here before dismiss is
                // called.
                editName.invoke(reasonEdit?.text.toString())
                dismiss()
            }
        }
    }

    fun bindEditName(data1: (String) -> Unit) {
        this.editName = data1
    }
}

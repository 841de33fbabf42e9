package com.solmeza.serviceengineer.workorder.ui.dialog

import android.app.Activity
import android.view.View
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog

/**
 * Asked before repair starts on a VIP-mileage maintenance ticket; the listener gets true on
 * confirm and false on cancel.
 */
class MaintenanceConfirmDialog(activity: Activity) : BaseDialog(activity) {
    private var confirmListener: ((Boolean) -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.dialog_wo_maintenance_confirm

    fun setOnConfirmListener(listener: (Boolean) -> Unit) {
        confirmListener = listener
    }

    override fun initListeners() {
        findViewById<View>(R.id.tv_wo_confirm).setOnClickListener { answer(true) }
        findViewById<View>(R.id.tv_wo_cancel).setOnClickListener { answer(false) }
    }

    private fun answer(confirmed: Boolean) {
        confirmListener?.invoke(confirmed)
        dismiss()
    }
}

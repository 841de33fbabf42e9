package com.solmeza.serviceengineer.workorder.ui.dialog

import android.app.Activity
import android.view.View
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog

/**
 * The go-out choice of a ticket's first step: out to the vehicle (true) or repair in the station
 * (false); the choice goes to the listener and the dialog closes.
 */
class SelectOutSideDialog(activity: Activity) : BaseDialog(activity) {
    private var goOutSelectListener: ((Boolean) -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.dialog_wo_select_outside

    fun setOnGoOutSelectListener(listener: (Boolean) -> Unit) {
        goOutSelectListener = listener
    }

    override fun initListeners() {
        findViewById<View>(R.id.tv_wo_go_out).setOnClickListener { select(true) }
        findViewById<View>(R.id.tv_wo_in_station).setOnClickListener { select(false) }
    }

    private fun select(goOut: Boolean) {
        goOutSelectListener?.invoke(goOut)
        dismiss()
    }
}

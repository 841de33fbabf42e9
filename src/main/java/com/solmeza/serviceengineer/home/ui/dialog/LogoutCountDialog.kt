/*
 * Account-cancellation confirmation dialog. It shows a fixed warning text and cannot be dismissed
 * by tapping outside. Confirm closes it and then passes "enture" to the callback registered with
 * setSelectCallback. Cancel only closes it.
 */
package com.solmeza.serviceengineer.home.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog

class LogoutCountDialog(activity: Activity) : BaseDialog(activity) {
    /**
     * Defaults to a no-op, so confirming before setSelectCallback is called only dismisses the
     * dialog.
     */
    private var selectCallback: (selectType: String) -> Unit = {}

    override fun getLayoutId(): Int {
        return R.layout.dialog_logout_count
    }

    override fun isCancelOnTouchOutside(): Boolean = false

    override fun initView() {
        findViewById<TextView?>(R.id.dialog_tv)?.text = "您申请注销后，将无法使用示例应用所有服务，请谨慎操作。"
        findViewById<TextView>(R.id.dialog_save).setOnClickListener(::onSaveClick)
        findViewById<TextView>(R.id.dialog_cancle).setOnClickListener(::onCancelClick)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onSaveClick(view: View) {
        // The dialog is dismissed before the callback runs, so the callback sees it already
        // closed.
        this.dismiss()
        selectCallback("enture")
    }

    fun setSelectCallback(selectState: (selectType: String) -> Unit) {
        selectCallback = selectState
    }
}

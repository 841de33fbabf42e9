/*
 * A dialog that shows a carrier remark behind a fixed "备注：" prefix and closes only through its
 * cancel label. isCancelable returns false, so tv_cancel is the way this class itself dismisses
 * it.
 */
package com.solmeza.serviceengineer.transportation.window

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog

/**
 * @name CarrierRemarkDialog
 * @descName 备注弹框
 */
class CarrierRemarkDialog(context: Activity) : BaseDialog(context) {

    lateinit var tv_content: TextView
    lateinit var tv_cancel: TextView

    override fun getLayoutId(): Int {
        return R.layout.dialog_carrier_remark
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun initViews() {
        tv_content = findViewById(R.id.content_text)
        tv_cancel = findViewById(R.id.tv_cancel)

        tv_cancel.setOnClickListener(this::onCancelClicked)
    }

    /**
     * tv_content is lateinit and assigned in initViews, so calling this first throws. For example,
     * setRemark("fragile") shows "备注：fragile".
     */
    fun setRemark(content: String) {
        tv_content.text = "备注：$content"
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }
}

package com.solmeza.serviceengineer.mainwz.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog

/**
 * Not cancelable, so only the two buttons close it; setMessage must follow initView.
 */
class CoopreationConfirmDialog(context: Activity): BaseDialog(context), View.OnClickListener {

    lateinit var editName: () -> Unit
    lateinit var dialog_sure: TextView
    lateinit var dialog_cancle: TextView
    lateinit var dialog_tv: TextView

    override fun isCancelable(): Boolean =
        false
    override fun getLayoutId(): Int =
        R.layout.dialog_confirm

    override fun initView() {
        dialog_cancle = findViewById(R.id.dialog_cancle)
        dialog_sure = findViewById(R.id.dialog_sure)
        dialog_tv = findViewById(R.id.dialog_tv)

        dialog_sure.setOnClickListener(this)
        dialog_cancle.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.dialog_sure -> {
                // Dismissal happens before the callback, so the callback runs with the dialog
                // already closed.
                dismiss()
                editName.invoke()
            }
            R.id.dialog_cancle -> dismiss()
        }
    }

    fun setMessage(text: String){
        this.dialog_tv.text = text
    }

    fun bindEditName(data1: () -> Unit){
        this.editName = data1
    }

}

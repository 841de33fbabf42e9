/*
 * Shows a Bluetooth permission prompt whose apply button reports consent through the callback set
 * with setCallback, while close and cancel only dismiss it; touches outside do not close it.
 */
package com.solmeza.serviceengineer.ble.ui

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog

class BlePremissDialog (activity: Activity) : BaseDialog(activity), View.OnClickListener {
    private var closeIv: ImageView? = null
    private var cancelTv: TextView? = null
    private var confirmTv: TextView? = null
    private val tag:String="BlePremissDialog"
    /**
     * This does nothing until setCallback replaces it, so apply then only dismisses.
     */
    private var callback = { op: Int,codeStr:String -> Unit }



    public override fun getLayoutId(): Int {
        return R.layout.dialog_ble_premiss
    }

    override fun initView() {
        closeIv = findViewById(R.id.iv_close)
        cancelTv = findViewById(R.id.tv_cancel)
        confirmTv = findViewById(R.id.tv_apply)
        closeIv?.setOnClickListener(this)
        cancelTv?.setOnClickListener(this)
        confirmTv?.setOnClickListener(this)
    }

    override  fun onClick(v: View?) { // 获取点击按钮的id
        val viewId = v?.id
        if (viewId == R.id.iv_close) { // 如果点击了关闭按钮，隐藏弹窗
            dismiss()
        }else  if (viewId == R.id.tv_cancel) { // 如果点击了取消按钮，隐藏弹窗
            dismiss()
        }else if (viewId == R.id.tv_apply) {
            // The callback runs before dismiss, with op 1 and an empty string; close and cancel
            // never reach it.
            callback.invoke(1,"")
            dismiss()
        }
    }



    fun setCallback(ty: (Int, String) -> Unit) {
        this.callback=ty
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        // 点击弹窗外部不关闭弹窗
        return false
    }
}

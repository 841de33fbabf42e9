/*
 * Collects two codes in a dialog and passes them to a caller-supplied callback on confirm. The
 * request is a single instance for the dialog's lifetime: each confirm overwrites both fields,
 * hands it to itemAction, then clears the inputs and dismisses. Cancel only clears the inputs and
 * dismisses.
 */
package com.solmeza.serviceengineer.truckhome.popwindow

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeVictoryRequest

class TruckHomeVictoryDialog(context: Activity) : BaseDialog(context), View.OnClickListener {

    private var request: TruckHomeVictoryRequest = TruckHomeVictoryRequest()
    /**
     * No-op until setItemAction replaces it, so confirming without one just clears the inputs and
     * closes the dialog.
     */
    private var itemAction = {_:TruckHomeVictoryRequest ->}

    override fun initListeners() {
        findViewById<TextView>(R.id.dialog_cancle)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.dialog_sure)!!.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_victory
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_cancle -> {
                // Clears the inputs but not the request, which keeps the last confirmed codes
                // until the next confirm overwrites them.
                findViewById<EditText>(R.id.et_id)!!.setText("")
                findViewById<EditText>(R.id.et_vin)!!.setText("")
                dismiss()
            }
            R.id.dialog_sure -> {
                // An empty field is sent as an empty string.
                request.unifiedCode = findViewById<EditText>(R.id.et_id)!!.text.toString()
                request.vinCode = findViewById<EditText>(R.id.et_vin)!!.text.toString()
                // The same request instance is passed on every confirm, so a caller that keeps it
                // will see it change later.
                itemAction(request)
                findViewById<EditText>(R.id.et_id)!!.setText("")
                findViewById<EditText>(R.id.et_vin)!!.setText("")
                dismiss()
            }
        }
    }

    fun setItemAction(itemAction: (TruckHomeVictoryRequest) -> Unit) {
        itemAction?.let {
            this.itemAction = itemAction
        }
    }

}

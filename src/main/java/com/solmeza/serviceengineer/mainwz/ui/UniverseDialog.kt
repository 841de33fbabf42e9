/*
 * Shows a menu dialog with four entries, and each entry reports a fixed code (0 to 3) to one
 * callback set by the caller and then closes the dialog. Tapping the root layout only closes it.
 * Because the overridden dismiss() also reports code 4, every close ends with a (4, "") call,
 * whether it came from an entry or from the root.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.app.Activity
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog

/**
 * 万象界面dialog
 */
class UniverseDialog(activity: Activity) : BaseDialog(activity) {

    /**
     * Starts as a no-op, so taps made before setInputCollectAction reach nobody. The String
     * argument is always empty in this class.
     */
    private var inputCollectAction: ((Int, String) -> Unit)? = { _, _ -> }
    override fun getLayoutId(): Int {
        return R.layout.mw_layout_universe_model
    }

    override fun bindViews() {
        findViewById<LinearLayout>(R.id.creat_order)?.setOnClickListener {
            inputCollectAction?.invoke(0,"")
            dismiss()
        }
        findViewById<LinearLayout>(R.id.all_accept_order)?.setOnClickListener {
            inputCollectAction?.invoke(1,"")
            dismiss()
        }
        findViewById<LinearLayout>(R.id.line_create)?.setOnClickListener {
            inputCollectAction?.invoke(2,"")
            dismiss()
        }

        findViewById<LinearLayout>(R.id.confirm_car)?.setOnClickListener {
            inputCollectAction?.invoke(3,"")
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.universse_boot)?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Example: tapping line_create sends (2, "") and then, from here, (4, ""). Code 4 therefore
     * follows every entry code as well as a bare close.
     */
    override fun dismiss() {
        super.dismiss()
        inputCollectAction?.invoke(4,"")
    }

    override fun isCancelable(): Boolean {
        return true
    }

    /**
     * Replaces the previous callback rather than adding a second one.
     */
    fun setInputCollectAction(inputCollectAction: (Int, String) -> Unit) {
        this.inputCollectAction = inputCollectAction
    }

}

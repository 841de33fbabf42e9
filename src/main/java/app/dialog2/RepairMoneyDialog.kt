/*
 * Shows a confirm dialog with an optional repair-money input, built from dialog_repair_money. The
 * ll_money section keeps its layout visibility until showMoneyLayout makes it visible. Once it is
 * visible, confirm refuses an empty amount with a toast and leaves the dialog open. Otherwise
 * confirm runs the caller's listener, which can read the amount through getMoney, and then
 * dismisses.
 */
package app.dialog2

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.DecimalInputWatcher
import app.nav.AppUtils
import com.solmeza.serviceengineer.R

class RepairMoneyDialog(activity: Activity) : Dialog(activity, R.style.DialogStyle), View.OnClickListener {
    private var activity: Activity ?= null
    private var confirmListener: View.OnClickListener? = null

    private var closeButton: ImageView? = null
    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null

    init {
        setContentView(R.layout.dialog_repair_money)
        this.activity = activity

        initViews()
    }


    private fun initViews() {
        closeButton = findViewById(R.id.iv_close)
        cancelButton = findViewById(R.id.tv_cancel)
        confirmButton = findViewById(R.id.tv_confirm)

        closeButton?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)
        confirmButton?.setOnClickListener(this)

        findViewById<EditText>(R.id.et_money).addTextChangedListener(
            DecimalInputWatcher(
                findViewById(
                    R.id.et_money
                )
            )
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close,
            R.id.tv_cancel -> {
                dismiss()
            }

            R.id.tv_confirm -> {
                val llEx = findViewById<LinearLayout>(R.id.ll_money)
                // The amount is only checked while ll_money is visible: text "" shows the toast
                // and returns, text "12.5" goes on to the listener, and when the section is hidden
                // any text passes.
                if (llEx.visibility == View.VISIBLE) {
                    val etMoney = getMoney().toString()
                    if (etMoney.isEmpty()) {
                        AppUtils.showToast(this.context,context.getString(R.string.input_repaire_money))
                        return
                    }
                }

                // Called before dismiss, so the listener can still read et_money through getMoney.
                confirmListener?.onClick(v)

                dismiss()
            }
        }
    }

    override fun show() {
        if (isShowing)
            return

        super.show()
    }

    fun getMoney():String{
        return findViewById<EditText>(R.id.et_money).text.toString()
    }

    fun setOnConfirmListener(listener: View.OnClickListener?) {
        confirmListener = listener
    }

    /**
     * Only sets the section visible; no method in this class hides it again.
     */
    fun showMoneyLayout(){
        val llEx = findViewById<LinearLayout>(R.id.ll_money)
        llEx.visibility = View.VISIBLE
    }

}

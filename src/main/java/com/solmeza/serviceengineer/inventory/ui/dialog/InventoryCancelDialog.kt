/*
 * Lets the user enter a cancel quantity for one inventory item. bindItem stores the item and fills
 * the labels, and updateSelectItem supplies the result callback. The confirm button runs
 * confirmCancelQty, which checks the text, writes it into the item, passes the item to the
 * callback and closes the dialog.
 */
package com.solmeza.serviceengineer.inventory.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.base.StringUtils
import app.base.ToastUtils2 as ToastUtils
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import com.solmeza.serviceengineer.inventory.bean.OpenDataItem

@SuppressLint("SetTextI18n")
class InventoryCancelDialog(activity: Activity) : BaseDialog(activity) {

    /**
     * Assigned through updateSelectItem; reading it before that throws, so it must be set before
     * the confirm button is tapped.
     */
    lateinit var selectItem: (OpenDataItem, Int) -> Unit
    private var currentItem: OpenDataItem? = null


    companion object {
        @JvmStatic
        @JvmName("confirmCancelQty")
        fun InventoryCancelDialog.confirmCancelQty(view: View) {
            // Without a bound item the tap is ignored silently.
            val item = currentItem ?: return
            if (!StringUtils.isNotEmpty(findViewById<EditText>(R.id.tv_ticket_address).text.toString())){
                ToastUtils.showToast( "请输入有效取消公示数量")
                return
            }
            // Non-numeric or overflowing text is refused like a quantity out of range.
            val cancelQty = findViewById<EditText>(R.id.tv_ticket_address).text.toString().toIntOrNull()
            // Both bounds are inclusive: with availableQty 5, the inputs 0 and 5 pass, while 6 or
            // -1 show the toast.
            if (cancelQty != null && cancelQty in 0 .. item.availableQty) {
                item.cancelQty = cancelQty
                // The position passed to the callback is always 0.
                selectItem.invoke(item, 0)
                dismiss()
            } else {
                ToastUtils.showToast( "请输入有效取消公示数量")
            }
        }
    }

    override fun getLayoutId() = R.layout.dialog_inventory_cancel

    override fun bindListeners() {
        findViewById<QMUIRoundButton>(R.id.inventory_detaile_btn)?.setOnClickListener {
            confirmCancelQty(it)
        }
    }

    /**
     * An outside tap does not close this dialog.
     */
    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    @SuppressLint("SetTextI18n")
    fun bindItem(data: OpenDataItem) {
        currentItem = data
        findViewById<TextView>(R.id.tv_ticket_name)?.text = data.stockPublicityOrderNo
        findViewById<TextView>(R.id.tv_tax_id)?.text = data.partsNo
        findViewById<TextView>(R.id.tv_bank_name)?.text = "" + data.partsName
        findViewById<TextView>(R.id.tv_bank_account)?.text = "" + data.partsDrawingNo
        findViewById<TextView>(R.id.tv_phone)?.text = "" + data.availableQty
    }

    fun updateSelectItem(data: ((data: OpenDataItem, position: Int) -> Unit)) {
        this.selectItem = data
    }
}

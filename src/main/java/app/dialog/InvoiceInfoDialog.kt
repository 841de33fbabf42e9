/*
 * Shows a read-only dialog of invoice details. The constructor inflates the layout and wires the
 * close row, and setInvoiceInfo copies six text fields from a FacilitatorDetailBean.Data into
 * their TextViews.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.bean.FacilitatorDetailBean

/**
 * 发票信息
 */
class InvoiceInfoDialog(private val activity: Activity) : Dialog(activity, R.style.AppDialogTheme),
    View.OnClickListener {

    private var closeLayout: RelativeLayout? = null

    init {
        // setContentView runs before initViews, so every findViewById in this class finds its view
        // as soon as construction ends.
        setContentView(R.layout.dialog_invoice_info)
        initViews()
    }

    fun initViews() {
        closeLayout = findViewById(R.id.ll_back)
        closeLayout?.setOnClickListener(this)
    }

    /**
     * Looks up each view by id on every call, so repeated calls simply overwrite the texts; the
     * mapping is one-to-one, e.g. bankUser goes into tv_bank_account.
     */
    fun setInvoiceInfo(data: FacilitatorDetailBean.Data) {
        findViewById<TextView>(R.id.tv_ticket_name).text = data.accountName
        findViewById<TextView>(R.id.tv_tax_id).text = data.taxId
        findViewById<TextView>(R.id.tv_bank_name).text = data.invoiceBank
        findViewById<TextView>(R.id.tv_bank_account).text = data.bankUser
        findViewById<TextView>(R.id.tv_phone).text = data.bankUserPhone
        findViewById<TextView>(R.id.tv_ticket_address).text = data.invoiceAddress
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_back -> {
                dismiss()
            }
            else -> {}
        }
    }

    /**
     * Returns early while the dialog is already visible, so repeated show calls do nothing.
     */
    override fun show() {
        if (isShowing) {
            return
        }
        super.show()
    }
}

/*
 * Presents a service-contact dialog whose rows start actions. The address-book icon dismisses the
 * dialog and opens AddressBookActivity. Two fixed hotline rows and the manager-phone row pass a
 * number to ApkInstaller.callPhone, and the back row dismisses. setManagerInfo fills the manager's
 * name and phone; callManager reads that phone back from the same TextView when tapped, so it
 * dials whatever setManagerInfo last wrote.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.base.ApkInstaller
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.bean.FacilitatorDetailBean
import com.solmeza.serviceengineer.home.ui.AddressBookActivity

/**
 * 服务联系人
 */
class ServiceContactDialog(private val activity: Activity) : Dialog(activity, R.style.AppDialogTheme),
    View.OnClickListener {

    private var closeLayout: RelativeLayout? = null

    init {
        setContentView(R.layout.dialog_service_contact)
        initViews()
    }

    /**
     * 打开通讯录
     */
    private fun openAddressBook(view: View) {
        // Closes the dialog before starting AddressBookActivity from the owning activity, so it is
        // not left on screen when that screen opens.
        dismiss()
        val mIntent = Intent(activity, AddressBookActivity::class.java)
        activity.startActivity(mIntent)
    }

    /**
     * 拨打客户经理电话
     */
    private fun callManager(view: View) {
        // The number is taken from the displayed text at tap time; if setManagerInfo was never
        // called, this is whatever text the layout holds.
        val phone = findViewById<TextView>(R.id.tv_manager_phone).text.toString()
        ApkInstaller.callPhone(phone, context)
    }

    /**
     * 拨打服务中心
     */
    private fun callWzCenter(view: View) {
        ApkInstaller.callPhone("4000000000", context)
    }

    /**
     * 拨打服务热线
     */
    private fun callFeidi(view: View) {
        ApkInstaller.callPhone("4000000001", context)
    }

    fun initViews() {
        closeLayout = findViewById(R.id.ll_back)
        closeLayout?.setOnClickListener(this)

        // Function references satisfy View.OnClickListener's single method, so each row gets its
        // own handler; only ll_back goes through onClick below.
        findViewById<ImageView>(R.id.iv_address_book).setOnClickListener(::openAddressBook)
        findViewById<TextView>(R.id.tv_wz_center).setOnClickListener(::callWzCenter)
        findViewById<TextView>(R.id.tv_feidi_num).setOnClickListener(::callFeidi)
        findViewById<TextView>(R.id.tv_manager_phone).setOnClickListener(::callManager)
    }

    /**
     * Changing managerPhone here also changes what callManager dials, since both use
     * tv_manager_phone.
     */
    fun setManagerInfo(data: FacilitatorDetailBean.Data) {
        findViewById<TextView>(R.id.tv_manager).text = data.manager
        findViewById<TextView>(R.id.tv_manager_phone).text = data.managerPhone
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
     * Ignores the call while the dialog is already showing.
     */
    override fun show() {
        if (isShowing) {
            return
        }
        super.show()
    }
}

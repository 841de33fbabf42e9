/*
 * A bottom dialog whose call label holds the phone number and whose cancel label dismisses it.
 * Tapping the call label asks for CALL_PHONE at runtime through PermissionRequester. If the
 * permission is granted, the label's current text is dialed straight away with an ACTION_CALL
 * intent; if it is denied, a long toast is shown. The number comes only from callView's text, so
 * that text has to be set after initViews and before the user taps.
 */
package com.solmeza.serviceengineer.transportation.window

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import permission.PermissionRequester
import permission.PermissionCallback

/**
 * @name BottomPhoneDialog
 * @descName 拨打电话框
 */
class BottomPhoneDialog(context: Activity): BaseDialog(context) {

    /**
     * This can be read from outside but only assigned here in initViews, so its text can be set
     * externally to hold the number to dial.
     */
    var callView: TextView? = null
        private set
    private var cancelView: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_bottom_photo
    }

    override fun isCancelable(): Boolean {
        return true
    }

    override fun initViews() {
        callView = findViewById(R.id.popupwindow_call_view)
        cancelView = findViewById(R.id.popupwindow_cancel_view)

        callView?.setOnClickListener(this::onCallClicked)
        cancelView?.setOnClickListener(this::onCancelClicked)
    }

    fun callPhone(phoneNum: String){
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE must be granted first.
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:$phoneNum")
        getActivity().startActivity(intent)
    }

    fun makeCall() {

        // Runtime permissions start at API 23; the permission request and the call are made only
        // inside this branch.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionRequester.with(context).permission(Manifest.permission.CALL_PHONE).request(
                object : PermissionCallback {

                    // 失败回调
                    override fun onDenied(permissions: MutableList<String?>, forever: Boolean) {
                        Toast.makeText(context,"没有拨打电话权限",Toast.LENGTH_LONG).show()
                    }

                    // 成功回调
                    override fun onGranted(permissions: MutableList<String?>, forever: Boolean) {
                        // The number is read when the permission is granted, not when the dialog
                        // is built.
                        callPhone(callView?.text.toString())
                    }
                }
            )
        }
    }

    private fun onCallClicked(view: View) {
        makeCall()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }
}

/*
 * Shows scanned BLE devices in a dialog and reports the one the user taps. Callers push devices in
 * through addDevice, which goes straight to the adapter, and register a listener with
 * setItemCallback. onCreate binds that adapter to the list and routes its device clicks to the
 * callback. Only a device tap reaches the callback; the close, cancel and apply buttons all just
 * dismiss the dialog.
 */
package com.solmeza.serviceengineer.ble.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.clj.fastble.data.BleDevice
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import com.solmeza.serviceengineer.ble.adapter.BluetoothFastDevicesAdapter

import app.util.Logger

class BleLstDialog(activity: Activity) : BaseDialog(activity), View.OnClickListener {
    private var closeIv: ImageView? = null
    private var cancelTv: TextView? = null
    private var confirmTv: TextView? = null

    val tag:String="BleLstDialog"
    private val adapter = BluetoothFastDevicesAdapter()
    /**
     * The default does nothing, so a device tap before setItemCallback only closes the dialog.
     */
    private var itemCallback = { op: Int, data:BleDevice,codeStr:String -> Unit }



    public override fun getLayoutId(): Int {
        return R.layout.dialog_ble_list
    }

    override fun initView() {
        closeIv = findViewById(R.id.iv_close)
        cancelTv = findViewById(R.id.tv_cancel)
        confirmTv = findViewById(R.id.tv_apply)
        closeIv?.setOnClickListener(this)
        cancelTv?.setOnClickListener(this)
        confirmTv?.setOnClickListener(this)
    }
    /**
     * No de-duplication happens here; each device goes to the adapter exactly as received.
     */
    fun addDevice(bleDevice: BleDevice){
        Logger.log("setUplodData 00:${bleDevice}")
        adapter.addDevice(bleDevice)
    }

    override  fun onClick(v: View?) { // 获取点击按钮的id
        val viewId = v?.id
        if (viewId == R.id.iv_close) { // 如果点击了关闭按钮，隐藏弹窗
            dismiss()
        }else  if (viewId == R.id.tv_cancel) { // 如果点击了取消按钮，隐藏弹窗
            dismiss()
        }else if (viewId == R.id.tv_apply) {
            dismiss()
        }
    }

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the layout has no teach_recyclerView, the safe calls skip the wiring and no devices
        // appear.
        val recyclerView: RecyclerView? = findViewById(R.id.teach_recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(getDialogContext())
        recyclerView?.adapter = adapter

        // 设置设备点击监听
        adapter.setOnDeviceClickListener(object : BluetoothFastDevicesAdapter.OnFastDeviceClickListener {
            @SuppressLint("MissingPermission")
            override fun onDeviceClick(mBleDevice: BleDevice) {
                // 处理设备点击
                Logger.logWithTag(tag, "onItemClick:${mBleDevice}")
                // Op code 1 with an empty string marks a device pick, and the dialog closes right
                // after, so one tap yields one callback.
                itemCallback.invoke(1,mBleDevice,"")
                dismiss()
            }
        })
    }


    fun setItemCallback(ty: (Int, BleDevice, String) -> Unit) {
        this.itemCallback=ty
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        // 点击弹窗外部不关闭弹窗
        return false
    }
}

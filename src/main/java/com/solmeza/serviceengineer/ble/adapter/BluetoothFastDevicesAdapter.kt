/*
 * Shows BleDevice scan results in a RecyclerView and reports row taps. Devices enter only through
 * addDevice, which appends to bleDevices and inserts one row at the end. Each row binds the device
 * name and MAC, and a tap hands that device to the listener set through setOnDeviceClickListener.
 */
package com.solmeza.serviceengineer.ble.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.clj.fastble.data.BleDevice
import com.solmeza.serviceengineer.R

/**
 * description：蓝牙搜索结果适配器
 */
class BluetoothFastDevicesAdapter : RecyclerView.Adapter<BluetoothFastDevicesAdapter.BluetoothViewHolder>() {

    // 接口，父控件中要实现该接口，监听点击事件
    private var listener: OnFastDeviceClickListener? = null

    /**
     * Sole backing list; row order is the order in which devices were added.
     */
    private val bleDevices = ArrayList<BleDevice>()

    /**
     * Null devices and duplicates are dropped without a refresh; otherwise the new last row is
     * inserted.
     */
    fun addDevice(device: BleDevice?) {
        if (device != null && !bleDevices.contains(device)) {
            bleDevices.add(device)
            notifyItemInserted(itemCount - 1)
        }
    }

    @SuppressLint("MissingPermission", "SetTextI18n")
    override fun onBindViewHolder(holder: BluetoothViewHolder, position: Int) {
        // Uses the position the row was bound with; the tap is ignored while no listener is set.
        holder.itemView.setOnClickListener {
            listener?.onDeviceClick(bleDevices[position])
        }
        // The string template turns a null name or MAC into the text null rather than leaving the
        // view blank.
        holder.nameView.text = "${bleDevices[position].name}"
        holder.macView.text = "${bleDevices[position].mac}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BluetoothViewHolder {
        return BluetoothViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_bluetooth_devices, parent, false)
        )
    }

    class BluetoothViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: AppCompatTextView = itemView.findViewById(R.id.tv_bluetooth_name)
        val macView: AppCompatTextView = itemView.findViewById(R.id.tv_bluetooth_mac)
    }

    fun setOnDeviceClickListener(listener: OnFastDeviceClickListener?) {
        this.listener = listener
    }

    // 创建对外暴露的接口，监听使用该适配器的容器的item的点击事件
    interface OnFastDeviceClickListener {
        fun onDeviceClick(device: BleDevice)
    }

    override fun getItemCount(): Int {
        return bleDevices.size
    }
}

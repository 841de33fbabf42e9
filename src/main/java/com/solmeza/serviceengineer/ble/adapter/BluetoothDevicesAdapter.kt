/*
 * Shows scanned Bluetooth devices in a RecyclerView and reports row taps. Each BluetoothDevice in
 * devices has a BleDevice wrapper at the same index in bleDevices, so both lists must change
 * together. addDevice and setDevices keep the two lists aligned and send the matching notices. A
 * tap passes both objects to the listener set through setOnDeviceClickListener.
 */
package com.solmeza.serviceengineer.ble.adapter

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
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
class BluetoothDevicesAdapter : RecyclerView.Adapter<BluetoothDevicesAdapter.BluetoothViewHolder>() {

    // 接口，父控件中要实现该接口，监听点击事件
    private var listener: OnDeviceClickListener? = null

    private val devices = ArrayList<BluetoothDevice>()

    private val bleDevices = ArrayList<BleDevice>()

    /**
     * Skips null and already listed devices, compared with BluetoothDevice equals; otherwise it
     * appends to both lists, so a third device is inserted at index 2.
     */
    fun addDevice(device: BluetoothDevice?) {
        if (device != null && !devices.contains(device)) {
            devices.add(device)
            bleDevices.add(BleDevice(device))
            notifyItemInserted(itemCount - 1)
        }
    }

    @SuppressLint("MissingPermission", "SetTextI18n")
    override fun onBindViewHolder(holder: BluetoothViewHolder, position: Int) {
        // Reads both lists at the position the row was bound with; while no listener is set the
        // tap is ignored.
        holder.itemView.setOnClickListener {
            listener?.onDeviceClick(devices[position], bleDevices[position])
        }
        holder.nameView.text = "Name:${devices[position]?.name ?: bleDevices[position].name}"
        holder.macView.text = "MacAddress:${devices[position].address ?: bleDevices[position].mac}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BluetoothViewHolder {
        return BluetoothViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_bluetooth_devices, parent, false)
        )
    }

    /**
     * Old rows are removed before the new ones are inserted from 0; a null list leaves the adapter
     * empty.
     */
    fun setDevices(list: ArrayList<BluetoothDevice>?) {
        val preSize = itemCount
        if (preSize != 0) {
            devices.clear()
            bleDevices.clear()
            this.notifyItemRangeRemoved(0, preSize)
        }
        if (list != null) {
            devices.addAll(list)
            list.mapTo(bleDevices) { BleDevice(it) }
        }
        notifyItemRangeInserted(0, itemCount)
    }

    class BluetoothViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: AppCompatTextView = itemView.findViewById(R.id.tv_bluetooth_name)
        val macView: AppCompatTextView = itemView.findViewById(R.id.tv_bluetooth_mac)
    }

    fun setOnDeviceClickListener(listener: OnDeviceClickListener?) {
        this.listener = listener
    }

    // 创建对外暴露的接口，监听使用该适配器的容器的item的点击事件
    interface OnDeviceClickListener {
        fun onDeviceClick(device: BluetoothDevice, bleDevice: BleDevice)
    }

    /**
     * Equals devices.size as long as both lists are changed together.
     */
    override fun getItemCount(): Int {
        return bleDevices.size
    }
}

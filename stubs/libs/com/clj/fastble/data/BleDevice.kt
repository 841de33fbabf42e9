// Stand-in for FastBle's com.clj.fastble.data.BleDevice (FastBle is not served): a found device, with name d() and mac c() under the names the app calls.
package com.clj.fastble.data

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice

class BleDevice(val device: BluetoothDevice?) {

    val name: String?
        @SuppressLint("MissingPermission") get() = device?.name

    val mac: String?
        get() = device?.address

    /** The device's name (FastBle's getName()). */
    fun d(): String? = name

    /** The device's mac address (FastBle's getMac()). */
    fun c(): String? = mac

    override fun equals(other: Any?): Boolean = other is BleDevice && other.mac == mac

    override fun hashCode(): Int = mac.hashCode()

    override fun toString(): String = "BleDevice($name, $mac)"
}

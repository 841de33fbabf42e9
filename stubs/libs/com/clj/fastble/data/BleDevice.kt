// Stand-in for FastBle's com.clj.fastble.data.BleDevice (FastBle is not served): a found device, with its name and mac.
package com.clj.fastble.data

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice

class BleDevice(val device: BluetoothDevice?) {

    val name: String?
        @SuppressLint("MissingPermission") get() = device?.name

    val mac: String?
        get() = device?.address

    override fun equals(other: Any?): Boolean = other is BleDevice && other.mac == mac

    override fun hashCode(): Int = mac.hashCode()

    override fun toString(): String = "BleDevice($name, $mac)"
}

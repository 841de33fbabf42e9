// Stand-in for FastBle's BleGattCallback (renamed g1.b_2; FastBle is not served): f(start), c(fail), d(connected), e(disconnected).
package g1

import android.bluetooth.BluetoothGatt
import com.clj.fastble.data.BleDevice

abstract class b_2 {
    abstract fun f()
    abstract fun c(bleDevice: BleDevice, exception: i1.a)
    abstract fun d(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int)
    abstract fun e(isActiveDisConnected: Boolean, bleDevice: BleDevice, gatt: BluetoothGatt, status: Int)
}

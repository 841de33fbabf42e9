// Stand-in for FastBle's BleScanCallback (renamed g1.i_2; FastBle is not served): a(started), b(device found), c(raw scan), d(scan finished).
package g1

import com.clj.fastble.data.BleDevice

abstract class i_2 {
    abstract fun a(success: Boolean)
    abstract fun b(bleDevice: BleDevice)
    abstract fun c(bleDevice: BleDevice)
    abstract fun d(scanResultList: List<BleDevice>)
}

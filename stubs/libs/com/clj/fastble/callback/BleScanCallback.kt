// Stand-in for FastBle's BleScanCallback (FastBle is not served): onScanStarted, onScanning (device found), onLeScan (raw scan), onScanFinished.
package com.clj.fastble.callback

import com.clj.fastble.data.BleDevice

abstract class BleScanCallback {
    abstract fun onScanStarted(success: Boolean)
    abstract fun onScanning(bleDevice: BleDevice)
    abstract fun onLeScan(bleDevice: BleDevice)
    abstract fun onScanFinished(scanResultList: List<BleDevice>)
}

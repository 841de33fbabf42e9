// Stand-in for FastBle's BleNotifyCallback (FastBle is not served): onNotifySuccess, onNotifyFailure, onCharacteristicChanged.
package com.clj.fastble.callback

import com.clj.fastble.exception.BleException

abstract class BleNotifyCallback {
    abstract fun onNotifySuccess()
    abstract fun onNotifyFailure(exception: BleException)
    abstract fun onCharacteristicChanged(data: ByteArray)
}

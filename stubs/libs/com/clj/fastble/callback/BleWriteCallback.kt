// Stand-in for FastBle's BleWriteCallback (FastBle is not served): onWriteSuccess, onWriteFailure.
package com.clj.fastble.callback

import com.clj.fastble.exception.BleException

abstract class BleWriteCallback {
    abstract fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray)
    abstract fun onWriteFailure(exception: BleException)
}

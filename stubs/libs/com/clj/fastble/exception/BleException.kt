// Stand-in for FastBle's com.clj.fastble.exception.BleException (FastBle is not served).
package com.clj.fastble.exception

class BleException(val code: Int, val description: String) {
    override fun toString(): String = "BleException { code=$code, description='$description'}"
}

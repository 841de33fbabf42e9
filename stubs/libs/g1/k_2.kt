// Stand-in for FastBle's BleWriteCallback (renamed g1.k_2; FastBle is not served): f(written), e(failed).
package g1

abstract class k_2 {
    abstract fun f(current: Int, total: Int, justWrite: ByteArray)
    abstract fun e(exception: i1.a)
}

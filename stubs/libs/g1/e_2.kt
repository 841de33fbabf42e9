// Stand-in for FastBle's BleNotifyCallback (renamed g1.e_2; FastBle is not served): g(subscribed), f(failed), e(data changed).
package g1

abstract class e_2 {
    abstract fun g()
    abstract fun f(exception: i1.a)
    abstract fun e(data: ByteArray)
}

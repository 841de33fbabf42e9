// Stand-in for FastBle's BleScanRuleConfig with its builder (renamed j1.b_2; FastBle is not served): a() starts one, c(ms) sets the scan time, b() builds it.
package j1

class b_2 private constructor() {
    var scanTimeOut: Long = 10000L
        private set

    fun c(timeOut: Long): b_2 {
        scanTimeOut = timeOut
        return this
    }

    fun b(): b_2 = this

    companion object {
        @JvmStatic
        fun a(): b_2 = b_2()
    }
}

// Stand-in for FastBle's BleScanRuleConfig with its Builder (FastBle is not served): Builder().setScanTimeOut(ms).build().
package com.clj.fastble.scan

class BleScanRuleConfig {
    var scanTimeOut: Long = 10000L
        private set

    class Builder {
        private val config = BleScanRuleConfig()

        fun setScanTimeOut(timeOut: Long): Builder {
            config.scanTimeOut = timeOut
            return this
        }

        fun build(): BleScanRuleConfig = config
    }
}

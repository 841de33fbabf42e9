package com.solmeza.serviceengineer.finance.bean

/**
 * Both fields default to 0, which the field comments mark as unlock.
 */
data class RemoteLockParameter(
    /**
     * 0 解锁 2中锁 1
     */
    var lockLevel: Int = 0,
    /**
     * 0 远程解锁 远程锁车1
     */
    var remoteLock: Int = 0
)

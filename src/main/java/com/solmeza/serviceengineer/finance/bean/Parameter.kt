package com.solmeza.serviceengineer.finance.bean

/**
 *远程落锁
 */
data class Parameter(
    var remoteLockParameter: RemoteLockParameter = RemoteLockParameter()
)

/*
 * Holds one optional empNo that is null by default; being a data class gives it value equality and
 * copy.
 */
package com.solmeza.serviceengineer.mainwz.bean

data class ClearMessageRequest(
        var empNo: String? = null
)

/*
 * One entry needs a data string; canEdit defaults false, dataType -1 and id empty.
 */
package com.solmeza.serviceengineer.inventory.bean

data class TransferEditBean(
    var canEdit:Boolean = false,
    var data: String,
    var dataType:Int = -1,
    var id: String= ""
)

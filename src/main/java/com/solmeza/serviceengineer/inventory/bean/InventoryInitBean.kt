/*
 * Response whose data payload is one InventoryDatatBean of branch and status lists.
 */
package com.solmeza.serviceengineer.inventory.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class InventoryInitBean(
    var `data`: InventoryDatatBean
) : BaseResponse()

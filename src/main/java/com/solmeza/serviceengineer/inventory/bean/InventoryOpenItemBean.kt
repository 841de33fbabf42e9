/*
 * Response whose data payload is a single InventoryData object.
 */
package com.solmeza.serviceengineer.inventory.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class InventoryOpenItemBean(
    var `data`: InventoryData
) : BaseResponse()

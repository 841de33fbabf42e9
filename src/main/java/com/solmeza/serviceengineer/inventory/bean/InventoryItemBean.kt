/*
 * Response whose data payload is a list of InventoryBean entries.
 */
package com.solmeza.serviceengineer.inventory.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class InventoryItemBean(
    var `data`: List<InventoryBean>
) : BaseResponse()

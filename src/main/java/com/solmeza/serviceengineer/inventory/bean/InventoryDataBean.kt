/*
 * Wraps a list of InventoryAddressBean entries as the data payload of a BaseResponse.
 */
package com.solmeza.serviceengineer.inventory.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class InventoryDataBean(
    var `data`: List<InventoryAddressBean>
) : BaseResponse()

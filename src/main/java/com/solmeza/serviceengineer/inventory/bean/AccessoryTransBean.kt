/*
 * Extends BaseResponse with a data list of AccessoryTransDataBean transfer records.
 */
package com.solmeza.serviceengineer.inventory.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class AccessoryTransBean(var `data`: List<AccessoryTransDataBean>) : BaseResponse()

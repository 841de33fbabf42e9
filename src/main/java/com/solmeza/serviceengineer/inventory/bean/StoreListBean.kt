/*
 * Extends BaseResponse, adding a reassignable list of stock records as data.
 */
package com.solmeza.serviceengineer.inventory.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class StoreListBean(
    var data: List<StoreItemdata>
) : BaseResponse()

/*
 * Adds a mutable list of TraficRouteBean entries, as data, to BaseResponse.
 */
package com.solmeza.serviceengineer.finance.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class TraficRouteBeanResponse(
    val data: MutableList<TraficRouteBean>
) : BaseResponse()

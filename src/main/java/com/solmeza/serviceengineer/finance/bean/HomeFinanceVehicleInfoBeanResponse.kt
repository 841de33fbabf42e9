/*
 * Pairs a non-null HomeFinanceVehicleInfoBean payload with whatever BaseResponse declares.
 */
package com.solmeza.serviceengineer.finance.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class HomeFinanceVehicleInfoBeanResponse(
    val data: HomeFinanceVehicleInfoBean
):BaseResponse()

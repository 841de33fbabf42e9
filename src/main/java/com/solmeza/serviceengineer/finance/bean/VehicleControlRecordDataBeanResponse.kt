/*
 * Extends BaseResponse with a list of vehicle control records as its data.
 */
package com.solmeza.serviceengineer.finance.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class VehicleControlRecordDataBeanResponse(val data: List<VehicleControlRecordDataBean>):BaseResponse()

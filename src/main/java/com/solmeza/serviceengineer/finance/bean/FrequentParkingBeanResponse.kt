/*
 * Wraps a list of FrequentParkingBean entries as the data field of a BaseResponse.
 */
package com.solmeza.serviceengineer.finance.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class FrequentParkingBeanResponse(val data: List<FrequentParkingBean>) : BaseResponse()

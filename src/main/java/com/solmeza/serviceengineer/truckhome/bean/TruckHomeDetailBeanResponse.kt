/*
 * Extends BaseResponse with one TruckDetailBean as data, not a list.
 */
package com.solmeza.serviceengineer.truckhome.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class TruckHomeDetailBeanResponse(val data: TruckDetailBean): BaseResponse()

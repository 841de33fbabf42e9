/*
 * Wraps one TripInfoBean as the data payload of a BaseResponse.
 */
package com.solmeza.serviceengineer.mainwz.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class TripInfoBeanResponse(val data:TripInfoBean):BaseResponse()

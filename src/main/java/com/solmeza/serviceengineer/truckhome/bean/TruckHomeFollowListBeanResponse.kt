/*
 * Wraps a list of follow-up records as the data payload of a BaseResponse.
 */
package com.solmeza.serviceengineer.truckhome.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class TruckHomeFollowListBeanResponse(val data: List<TruckHomeFollowListBean>) : BaseResponse() {

}

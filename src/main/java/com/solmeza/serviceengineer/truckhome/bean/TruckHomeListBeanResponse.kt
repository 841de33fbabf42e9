/*
 * Carries a list of TruckHomeListBean items as the data payload of a BaseResponse.
 */
package com.solmeza.serviceengineer.truckhome.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class TruckHomeListBeanResponse(val data: List<TruckHomeListBean>) : BaseResponse() {


}

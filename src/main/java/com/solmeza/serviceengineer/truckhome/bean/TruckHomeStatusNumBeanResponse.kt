/*
 * Wraps one status-count object as the data payload of a BaseResponse.
 */
package com.solmeza.serviceengineer.truckhome.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class TruckHomeStatusNumBeanResponse(val data: TruckHomeStatusNumBean) : BaseResponse() {
}

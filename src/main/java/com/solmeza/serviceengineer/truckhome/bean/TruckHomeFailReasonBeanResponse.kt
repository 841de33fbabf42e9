/*
 * Extends BaseResponse with a read-only data list of TruckHomeFailReasonBean.
 */
package com.solmeza.serviceengineer.truckhome.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class TruckHomeFailReasonBeanResponse(val data: List<TruckHomeFailReasonBean>):
    BaseResponse()

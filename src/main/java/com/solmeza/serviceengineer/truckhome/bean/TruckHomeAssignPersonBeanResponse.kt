/*
 * Extends BaseResponse with a read-only data list of TruckHomeAssignPersonBean.
 */
package com.solmeza.serviceengineer.truckhome.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class TruckHomeAssignPersonBeanResponse (val data: List<TruckHomeAssignPersonBean>):
    BaseResponse()

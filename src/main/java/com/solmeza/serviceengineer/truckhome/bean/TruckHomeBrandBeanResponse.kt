/*
 * Extends BaseResponse with a read-only data list of TruckHomeBrandBean.
 */
package com.solmeza.serviceengineer.truckhome.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class TruckHomeBrandBeanResponse(val data: List<TruckHomeBrandBean>): BaseResponse()

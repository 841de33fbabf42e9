/*
 * Wraps the list of dealers in data and extends BaseResponse.
 */
package com.solmeza.serviceengineer.truckhome.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class DealerBeanResponse(val data: List<DealerBean>) : BaseResponse()

/*
 * Pairs a BaseResponse with a required, non-null CarInfoBean under data.
 */
package com.solmeza.serviceengineer.mainwz.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class CarInfoBeanResponse(val data: CarInfoBean) : BaseResponse()

package com.solmeza.serviceengineer.finance.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * 车辆实时数据
 */
class CarInfoRealTimeBeanResponse(val data: CarInfoRealTimeBean) : BaseResponse()

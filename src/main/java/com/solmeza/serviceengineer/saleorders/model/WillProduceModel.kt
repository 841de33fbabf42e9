package com.solmeza.serviceengineer.saleorders.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel

/**
 * 销售订单->待生产
 */
class WillProduceModel : BaseModel()

package com.solmeza.serviceengineer.saleorders.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel

/**
 * 销售订单->生产中
 */
class InProductionModel : BaseModel()

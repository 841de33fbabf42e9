package com.solmeza.serviceengineer.saleorders.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel

/**
 * Description : 销售订单->在途
 */
class InTransitModel : BaseModel()

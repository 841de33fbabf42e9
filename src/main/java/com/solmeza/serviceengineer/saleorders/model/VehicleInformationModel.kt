package com.solmeza.serviceengineer.saleorders.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel

/**
 * Description : 车辆信息
 */
class VehicleInformationModel : BaseModel()

package com.solmeza.serviceengineer.finance.bean

import java.io.Serializable

/**
 * This is Serializable so it can be passed whole, for example as an Intent extra.
 */
class CarInfoBean : Serializable {
    var plate: String? = null //车牌号
    var vehicleModel: String? = null //车型
    /**
     * This defaults to 1, while every other number defaults to 0.
     */
    var transVehicleType: Int = 1
    var emissionlLevelType: Int = 0 //排放等级
    var curbMass: Float = 0f //整车整备质量
    var grossVehicleMass: Float = 0f //整车最大总质量
    var calcLoad: Float = 0f //计重载荷
    var vehicleLoad: Float = 0f //通行载荷
    var limitMass: Float = 0f //限载总质量
    var axleCount = 0//轴数
    var vehicleHigh = 0f //车辆高
    var vehicleWide = 0f //车辆宽
    var vehicleLong = 0f //车辆长
}

package com.solmeza.serviceengineer.finance.bean

import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor exists. Fields stay nullable, so a
 * parser may still store null.
 */
data class CarInfoRealTimeBean(
    var agreement: String? = "", //车辆通信协议
    var espeed: Float? = 0f,     //电机转速
    var gatime: String? = "", //最新数据时间
    var iccid: String? = "", //终端卡iccid
    var innerVehicleModel: String? = "", //内部车型编号
    var lat: Double? = 0.0, //纬度
    var lng: Double? = 0.0, //经度
    var lockDesc: String? = "", //车辆锁止状态描述
    var locs: Locs? = Locs(), //经纬度
    var onlineState: Int? = 0, //车辆在线状态
    var driveState: Int? = 0, //车辆行驶状态
    var position: String? = "", //车辆位置详情
    var speed: Float? = 0f,   //车辆速度
    var tmiles: Float? = 0f, //总里程数
    var vehicleLicense: String? = "", //车牌号
    var vehicleModelEn: String? = "", //车型
    var vin: String? = "" //车辆vin码
) : Serializable

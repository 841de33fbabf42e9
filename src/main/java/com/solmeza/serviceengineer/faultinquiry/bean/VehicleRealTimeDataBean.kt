package com.solmeza.serviceengineer.faultinquiry.bean

/**
 * Every field is a nullable String defaulting to empty, so a missing JSON key reads as "" but an
 * explicit null stays null; callers must handle both.
 */
data class VehicleRealTimeDataBean(
    // 协议号
    var agreement:String? = "",
    // iccid
    var iccid:String? = "",
    // 上线时间
    var lastTime:String? = "",
    // 纬度
    var lat:String? = "",
    // 经度
    var lng:String? = "",
    // 车辆状态
    var onlineState:String? = "",
    // 地址
    var positionDetail:String? = "",
    // 销售日期
    var saledate:String? = "",
    // 累计里程
    var tmiles:String? = "",
    // 车牌号
    var vehicleLicense:String? = "",
    // vin 码
    var vin:String? = ""
)

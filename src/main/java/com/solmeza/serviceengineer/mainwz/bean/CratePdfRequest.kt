package com.solmeza.serviceengineer.mainwz.bean

/**
 * Every field is an optional String defaulting to null, including the signatures and schedule
 * times, so callers format dates and signature data before setting them.
 */
data class CratePdfRequest(
    var dealerName:String ?= null,//销售公司
    var clientName:String ?= null,//姓名
    var clientPhone:String ?= null,//手机号
    var address:String ?= null,//取车地点
    var vehicleCategory:String ?= null,//车系
    var vehicleBrand:String ?= null,//意向车型
    var driverSignature:String ?= null,//司机签名
    var salesManagerSignature:String ?= null,//销售经理
    var scheduleStartTime:String ?= null,//开始时间
    var scheduleEndTime:String ?= null//结束时间
)
//预约接送车单

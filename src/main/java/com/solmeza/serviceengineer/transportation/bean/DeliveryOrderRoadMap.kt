package com.solmeza.serviceengineer.transportation.bean

/**
 * loadingMethod : ""
 * loadingMethodName : ""
 * id : ""
 * deliveryOrderNo : ""
 * addressId : ""
 * itemNo : 0
 * nodeType : ""
 * nodeTypeName : ""
 * addressDetail : ""
 * contactPhone : ""
 * addressCode : ""
 * contactUser : ""
 * mileage : 0
 */
data class DeliveryOrderRoadMap(
    var addressCode: String = "",
    var addressDetail: String = "",
    var addressId: String = "",
    var contactPhone: String = "",
    var contactUser: String = "",
    var deliveryOrderNo: String = "",
    var id: String = "",
    var itemNo: Int = 0,
    var loadingMethod: String = "",
    var loadingMethodName: String = "",
    var mileage: Int = 0,
    var nodeType: String = "",
    var nodeTypeName: String = ""
)

/*
 * Holds one vehicle entry as mutable fields; every field is a nullable String that defaults to
 * empty, so a no-argument instance has all fields blank.
 */
package com.solmeza.serviceengineer.transportation.bean

/**
 * Each status or type code sits beside a separate Name field, and nothing here keeps the two in
 * step; null stays possible despite the defaults.
 */
data class CarListItemBean(
    var approvalStatus: String? = "",
    var approvalStatusName: String? = "",
    var auditTime: String? = "",
    var auditor: String? = "",
    var carNo: String? = "",
    var carrierCode: String? = "",
    var carrierName: String? = "",
    var createBy: String? = "",
    var createTime: String? = "",
    var id: String? = "",
    var status: String? = "",
    var statusName: String? = "",
    var stowageOrderId: String? = "",
    var updateBy: String? = "",
    var updateTime: String? = "",
    var vehicleStatus: String? = "",
    var vehicleStatusName: String? = "",
    var vehicleType: String? = "",
    var vehicleTypeName: String? = "",
    var vin: String? = ""
)

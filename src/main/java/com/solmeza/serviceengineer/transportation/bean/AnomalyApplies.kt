/*
 * Holds one record of 29 mutable text fields, many paired as a code and its display name, with no
 * logic of its own.
 */
package com.solmeza.serviceengineer.transportation.bean

/**
 * Every property is a nullable String that defaults to an empty string. An instance can be built
 * with no arguments, and unset fields read as empty unless set to null. As a data class it
 * compares by value and supports copy.
 */
data class AnomalyApplies(
    var applyForType: String? = "",
    var applyForTypeName: String? = "",
    var auditTime: String? = "",
    var auditor: String? = "",
    var bizDivision: String? = "",
    var bizDivisionName: String? = "",
    var bizType: String? = "",
    var bizTypeName: String? = "",
    var carNo: String? = "",
    var carrierCode: String? = "",
    var carrierName: String? = "",
    var createBy: String? = "",
    var createByName: String? = "",
    var createTime: String? = "",
    var deliveryTime: String? = "",
    var driverName: String? = "",
    var driverPhone: String? = "",
    var id: String? = "",
    var refDeliveryNo: String? = "",
    var shipToPartyCode: String? = "",
    var shipToPartyName: String? = "",
    var shipViaCode: String? = "",
    var shipViaName: String? = "",
    var status: String? = "",
    var statusName: String? = "",
    var stowageOrderId: String? = "",
    var updateBy: String? = "",
    var updateByName: String? = "",
    var updateTime: String? = ""
)

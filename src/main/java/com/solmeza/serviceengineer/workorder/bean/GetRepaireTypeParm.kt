package com.solmeza.serviceengineer.workorder.bean

/**
 * Request for the suggested repair type of a fault principal. Every field is mutable so one
 * instance can be filled in step by step and reused.
 */
class GetRepaireTypeParm(
    var faultPrincipalCode: String?,
    var maintainType: String?,
    var ticketId: String?,
    var vin: String? = null,
    var sellDate: String? = null,
    var actualMileage: String? = null,
    var actualWorkHours: String? = null
)

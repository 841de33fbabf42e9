package com.solmeza.serviceengineer.workorder.bean

/**
 * 派工单-申请出差
 */

data class ApplyOuter (
    var applyType: String? = null,
    var applyTypeName: String? = null,
    var approvalDate: String? = null,
    var approvalRemark: String? = null,
    var contactAddress: String? = null,
    var contactCity: String? = null,
    var contactCityName: String? = null,
    var contactDistrict: String? = null,
    var contactDistrictName: String? = null,
    var contactProvince: String? = null,
    var contactProvinceName: String? = null,
    var createBy: String? = null,
    var createTime: String? = null,
    var expectCost: Int? = null,
    var expectDays: Int? = null,
    var expectMileage: Int? = null,
    var expectPersonNumber: Int? = null,
    var facilitatorId: String? = null,
    var facilitatorName: String? = null,
    var id: String? = null,
    var reason: String? = null,
    var secondaryOuter: Boolean? = null,
    var status: String? = null,
    var statusName: String? = null,
    var ticketId: String? = null,
    var withMeal: Boolean? = null
)

/*
 * Holds one record as a flat set of nullable, mutable fields with no logic of its own, so callers
 * fill and read the fields directly; every value, including the dates and times, stays a String
 * except faultDistance, which is a Double.
 */
package com.solmeza.serviceengineer.quality.bean

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor, and an
 * instance can start empty and be filled field by field. All fields are var and feed the generated
 * equals and hashCode, so changing one after the object is used as a hash set entry or map key
 * leaves it unfindable there.
 */
data class QualityFeedBackListBean(
    var author: String? = null,
    var authorName: String? = null,
    var authorPhone: String? = null,
    var branch: String? = null,
    var branchName: String? = null,
    var carOwner: String? = null,
    var carOwnerPhone: String? = null,
    var createBy: String? = null,
    var createTime: String? = null,
    var dailyUsage: String? = null,
    var engineCode: String? = null,
    var engineType: String? = null,
    var faultCity: String? = null,
    var faultDate: String? = null,
    var faultDistance: Double? = null,
    var faultDistrict: String? = null,
    var faultModeCode: String? = null,
    var faultModeDescription: String? = null,
    var faultPrincipalCode: String? = null,
    var faultPrincipalDrawing: String? = null,
    var faultPrincipalName: String? = null,
    var faultProvince: String? = null,
    var feedbackSource: String? = null,
    var feedbackStatus: String? = null,
    var feedbackStatusName: String? = null,
    var id: String? = null,
    var maintainFinished: String? = null,
    var maintainFinishedName: String? = null,
    var occurredTimes: String? = null,
    var occurredTimesName: String? = null,
    var primaryAnalysis: String? = null,
    var productLine: String? = null,
    var productLineName: String? = null,
    var remark: String? = null,
    var repairType: String? = null,
    var repairTypeName: String? = null,
    var similarFaultsOccurredEarly: String? = null,
    var similarFaultsOccurredEarlyName: String? = null,
    var supplierCode: String? = null,
    var supplierName: String? = null,
    var treatmentOptions: String? = null,
    var updateBy: String? = null,
    var updateTime: String? = null,
    var userRequirement: String? = null,
    var vin: String? = null
)

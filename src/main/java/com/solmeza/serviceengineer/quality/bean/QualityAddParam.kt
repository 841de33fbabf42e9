/*
 * Holds the values for adding one quality record as a mutable data class in which every field is a
 * String. It covers identifiers and author details, fault place and date, vehicle, engine and
 * gearbox data, fault analysis and treatment, and supplier, sale and production details.
 */
package com.solmeza.serviceengineer.quality.bean

/**
 * The constructor has no default for id, branch, authorName or maintainFinished, so callers must
 * pass all four; maintainFinished may be null. Every other field defaults to an empty string. Code
 * and name pairs such as repairType and repairTypeName are separate fields that the class never
 * keeps in step. Because all fields are var, equals and hashCode change when any field is set.
 */
data class QualityAddParam(
    var id: String,
    var claimId: String? = "",
    var branch: String,
    var region: String? = "",
    var author: String? = "",
    var authorName: String,
    var maintainFinished: String?,//维修是否完成
    var authorPhone: String? = "",
    var faultProvince: String? = "",
    var faultCity: String? = "",
    var faultDistrict: String? = "",
    var faultLocation: String? = "",
    var vin: String? = "",
    var engineCode: String? = "",
    var engineType: String? = "",
    var carOwner: String? = "",
    var carOwnerPhone: String? = "",
    var productLine: String? = "",
    var productLineName: String? = "",
    var gearboxNumber: String? = "",//子编号
    var gearboxModel: String? = "",
    var faultDistance: String? = "",
    var similarFaultsOccurredEarly: String? = "",
    var faultDate: String? = "",
    var similarFaultsOccurredEarlyName: String? = "",
    var occurredTimesName: String? = "",
    var occurredTimes: String? = "",
    var regionName: String? = "",
    var dailyUsage: String? = "",
    var problemIdentificationName: String? = "",
    var problemIdentification: String? = "",
    var remark: String? = "",
    var primaryAnalysis: String? = "",
    var treatmentOptions: String? = "",
    var userRequirement: String? = "",
    var faultPrincipalCode: String? = "",
    var faultPrincipalName: String? = "",
    var faultPrincipalDrawing: String? = "",
    var repairType: String? = "",
    var repairTypeName: String? = "",
    var supplierRepairType: String? = "",
    var faultModeCode: String? = "",
    var faultModeDescription: String? = "",
    var supplierCode: String? = "",
    var sellDate: String? = "",
    var productionDate: String? = "",
    var supplierName: String? = "",
    var similarVins: String? = "",
    var repairFacilitatorName: String? = "",
    var distributorName: String? = "",
)

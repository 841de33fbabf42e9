/*
 * Holds one set of filter values plus paging values in a single data class. Every text field is
 * nullable and defaults to an empty string, current starts at 1 and size starts at 10.
 */
package com.solmeza.serviceengineer.quality.bean

/**
 * Only the var fields can be reassigned after construction; the val fields change only through
 * copy. For example, copy(current = 2) keeps every other value. That copy still shares the same
 * orders and productLineList objects, since data-class copy is shallow. Equality and hashCode
 * cover all fields, so reassigning current or changing a list's contents changes the hash.
 */
data class QualitylistParms(
    val approvalDateFrom: String? = "",
    val approvalDateTo: String? = "",
    val approvalHandler: String? = "",
    var author: String? = "",
    val authorName: String? = "",
    val belongsSystem: String? = "",
    var branch: String? = "",
    val claimId: String? = "",
    val createBy: String? = "",
    var createTimeFrom: String? = "",
    val createTimeTo: String? = "",
    var current: Int = 1,
    val dailyUsage: String? = "",
    val engineCode: String? = "",
    val engineType: String? = "",
    val faultModeCode: String? = "",
    val faultModeDescription: String? = "",
    var faultPrincipalCode: String? = "",
    val faultPrincipalDrawing: String? = "",
    val faultPrincipalName: String? = "",
    val feedbackDateFrom: String? = "",
    val feedbackDateTo: String? = "",
    val feedbackPerson: String? = "",
    var feedbackStatus: String? = "",
    val gearboxModel: String? = "",
    val gearboxNumber: String? = "",
    var handler: String? = "",
    var id: String? = "",
    var orders: MutableList<Order> = mutableListOf(),
    val problemCategory: String? = "",
    val problemIdentification: String? = "",
    val productLine: String? = "",
    val productLineList: MutableList<String> = mutableListOf(),
    val productLineName: String? = "",
    val qualityLevel: String? = "",
    val region: String? = "",
    val replyDateFrom: String? = "",
    val replyDateTo: String? = "",
    val replyPerson: String? = "",
    val similarFaultsOccurredEarly: String? = "",
    var size: Int = 10,
    val supplierCode: String? = "",
    val supplierName: String? = "",
    val transferStatus: String? = "",
    var vin: String? = ""
)

package com.solmeza.serviceengineer.quality.bean

/**
 *描述：外出工作申请
 */
data class ApplyOuter(
    val applyType: String,
    val applyTypeName: String,
    val approvalDate: String,
    val approvalRemark: String,
    val contactAddress: String,
    val contactCity: String,
    val contactCityName: String,
    val contactDistrict: String,
    val contactDistrictName: String,
    val contactProvince: String,
    val contactProvinceName: String,
    val createBy: String,
    val createTime: String,
    val expectCost: Double,
    val expectDays: Int,
    val expectMileage: Int,
    val expectPersonNumber: Int,
    val facilitatorId: String,
    val facilitatorName: String,
    val id: String,
    val reason: String,
    val secondaryOuter: Boolean,
    val status: String,
    val statusName: String,
    val ticketId: String,
    val withMeal: Boolean
)

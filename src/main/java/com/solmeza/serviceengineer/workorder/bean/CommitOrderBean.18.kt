package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Response type that holds three nested data classes for staged quality arrangements, their scopes
 * and claim parts. The nested classes are not inner, so they can be built without a
 * CommitOrderBean instance. Every field is nullable, so callers must handle null for any value.
 * Dates are kept as plain strings, and amounts and prices are whole Int values.
 */
class CommitOrderBean : BaseResponse() {

    //分阶段质量管理安排
    data class StageManageQuality(
        val campaignId: String?,  // 项目编码
        val campaignStartDate: String?,  // 开始时间
        val dockingOffDate: String?,  // 正式对接下线日期
        val id: String?,  // ID
        val newPartsOffDate: String?,  // 新件预计上线日期
        val oldPartsOffDate: String?,  // 旧件预计上线日期
        val partsSubmitOffDate: String?,  // 新件信息提报下线日期
        val stage: String?,  // 阶段
        val ticketOffDate: String?  // 工单下线
    )

    //分阶段质量管理
    data class StageScopeQuality(
        val campaignId: String?,  // 项目编码
        val code: String?,  // 区域或县城Id
        val id: String?,  // ID
        val name: String?,  // 区域或县城名称
        val stage: String?,  // 阶段
        val stageManageQualityId: String?  // 分阶段工单安排的ID
    )

    //索赔配件
    data class ClaimNewParts(
        val claimId: String?,  // 索赔单ID
        val groupId: String?,  // 所属环节
        val id: String?,  // ID
        val outerPurchase: Boolean?,  // 是否外采，true-是，false-否
        val partsAmount: Int?,  // 新件金额
        val partsCode: String?,  // 新件编号
        val partsDrawing: String?,  // 新件图纸编号
        val partsFlag: String?,  // 旧件处理方式
        val partsManagementCost: Int?,  // 配件管理费
        val partsName: String?,  // 新件名称
        val partsQty: Int?,  // 新件数量
        val partsUnit: Int?,
        val salePrice: Int?,  // 新件单价
        val supplierCode: String?,  // 外采供应商编码
        val supplierName: String?,  // 供应商名称
    )

}

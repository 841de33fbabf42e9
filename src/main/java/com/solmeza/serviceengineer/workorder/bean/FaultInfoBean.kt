/*
 * Describes one fault category on a work order: its type code and name, its groups of fault images
 * held as FaultImageBean items, selection and delete flags, and optional repair, fault-mode,
 * principal, supplier and campaign details that default to null.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * 作用：故障信息数据类
 */
data class FaultInfoBean(
        val id: String = "",
        //故障分类
        val maintainType: String,
        //故障分类名
        val maintainTypeName: String,
        //是否显示
        val isShowDeleteText: Boolean = false,
        //图片集合
        var maintainAttachmentGroup: MutableList<FaultImageBean>?,
        //故障分类多选是否选中
        var isCheckFaultData: Boolean = false,
        var refApplyOuter: Boolean,
        //是否需要出门维修
        val isGoOut: Boolean,
        //故障分类备注
        var remark: String,
        var repairType: String? = null,
        var repairTypeName: String? = null,
        var faultModeCode: String? = null,
        var faultModeDescription: String? = null,
        var faultPrincipalCode: String? = null,
        var faultPrincipalName: String? = null,
        var faultPrincipalDrawing: String? = null,
        var supplierCode: String? = null,
        var supplierName: String? = null,
        var repairDescription: String? = null,
        var seqno: String? = null,
        var supplierRepairType: String? = null,
        var campaignId: String? = null,
        var campaignName: String? = null
) {
    /**
     * Returns only the category name, so anything that shows this object as a string shows that
     * name; equals and hashCode still compare every field.
     */
    override fun toString(): String {
        return maintainTypeName
    }
}

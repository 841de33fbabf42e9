/*
 * Mutable record pairing engine, rear axle and variableBox codes with their suppliers, plus ids
 * and a RepairInfo list.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * Every property, the list included, defaults to null.
 */
data class RepairTip(
    var engineCode: String? = null,
    var engineSupplier: String? = null,
    var faultPrincipalId: String? = null,
    var id: String? = null,
    var rearaxAxleCode: String? = null,
    var rearaxAxleSupplier: String? = null,
    var repairInfos: List<RepairInfo?>? = null,
    var variableBoxCode: String? = null,
    var variableBoxSupplier: String? = null
)

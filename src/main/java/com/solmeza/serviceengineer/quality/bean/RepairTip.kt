package com.solmeza.serviceengineer.quality.bean

/**
 * 管理员提示
 *
 * @property repairInfos 管理员提示内容（系列、型号、修理工时）
 */
data class RepairTip(
    val engineCode: String,
    val engineSupplier: String,
    val faultPrincipalId: String,
    val id: String,
    val rearaxAxleCode: String,
    val rearaxAxleSupplier: String,
    val repairInfos: List<RepairInfo>,
    val variableBoxCode: String,
    val variableBoxSupplier: String,
)

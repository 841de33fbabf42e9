package com.solmeza.serviceengineer.quality.bean

/**
 * 修理信息对象
 */
data class RepairInfo(
    val dosage: Int,
    val model: String,
    val name: String,
)

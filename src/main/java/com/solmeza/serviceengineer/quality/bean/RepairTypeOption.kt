package com.solmeza.serviceengineer.quality.bean

/**
 * 维修类型选项
 */
data class RepairTypeOption(
    val checkBox: Boolean,
    val itemText: String,
    val itemValue: String,
)

package com.solmeza.serviceengineer.inventory.bean

/**
 * A plain class, not a data class, so instances compare by identity and have no generated copy.
 */
class PubInventoryEvent(
    //备件
    val partsNo: String,
    //客户编号
    val customerNo: String,
    //区域
    val area: String,
    //分公司
    val company: String,
    //备件状态
    val status: String,
    //创建时间
    val createTimeFrom: String, val id: String
)

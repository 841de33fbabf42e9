/*
 * Immutable value holding one stock record: a customer, area, company and status paired with one
 * part and its available quantity.
 */
package com.solmeza.serviceengineer.inventory.bean

/**
 * Every field is non-null with no default.
 */
data class StoreItemdata(
    val address: String,
    val area: String,
    val areaName: String,
    val company: String,
    val companyName: String,
    val contactPhone: String,
    val createBy: String,
    val createTime: String,
    val customerName: String,
    val customerNo: String,
    val id: String,
    val status: String,
    val statusName: String,
    val updateBy: String,
    val updateTime: String,
    val availableQty: Int,
    val partsDrawingNo: String,
    val partsName: String,
    val partsId: String,
)

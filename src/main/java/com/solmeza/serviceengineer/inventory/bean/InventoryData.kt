/*
 * Carries one record's customer, company, area, contact, status and audit fields, together with
 * its OpenDataItem list, as one serializable object.
 */
package com.solmeza.serviceengineer.inventory.bean

import java.io.Serializable

/**
 * Every property is non-null and has no default, so callers must supply all values; Java
 * serialization also needs each itemList element to be serializable.
 */
data class InventoryData(
    val address: String,
    val area: String,
    val areaName: String,
    val company: String,
    val companyName: String,
    val contactPhone: String,
    val createBy: String,
    val createTime: String,
    val createUserName: String,
    val createUserRealName: String,
    val customerName: String,
    val customerNo: String,
    val id: String,
    val itemList: List<OpenDataItem>,
    val status: String,
    val statusName: String,
    val updateBy: String,
    val updateTime: String,
    val updateUserName: String,
    val updateUserRealName: String
): Serializable

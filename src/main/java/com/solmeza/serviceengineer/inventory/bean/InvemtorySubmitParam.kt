/*
 * Holds one inventory record with its customer, company, status, audit fields and a list of
 * InventorySubmitItem entries; every property defaults to empty, so callers can pass only the
 * fields they have.
 */
package com.solmeza.serviceengineer.inventory.bean

/**
 * Only address, area, company, contactPhone and customerNo are var and can be set after
 * construction; the rest need copy().
 */
data class InvemtorySubmitParam(
    var address: String = "",
    var area: String = "",
    val areaName: String = "",
    var company: String = "",// 公司ID
    val companyName: String = "",
    var contactPhone:String = "",
    val createBy: String = "",
    val createTime: String = "",
    val createUserName: String = "",
    val createUserRealName: String = "",
    val customerName: String = "",
    var customerNo: String = "",
    val id: String = "",
    val itemList: List<InventorySubmitItem> = arrayListOf(),
    val status: String = "",
    val statusName: String = "",
    val updateBy: String = "",
    val updateTime: String = "",
    val updateUserName: String = "",
    val updateUserRealName: String = ""
)

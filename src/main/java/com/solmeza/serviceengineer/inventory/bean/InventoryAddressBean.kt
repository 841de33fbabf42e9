/*
 * Holds one inventory address record with region codes and names, contact details, coordinates and
 * audit fields, and turns into text as just its address.
 */
package com.solmeza.serviceengineer.inventory.bean

/**
 * Every field is a non-null String, coordinates included, so numeric use of latitude or longitude
 * needs parsing first.
 */
data class InventoryAddressBean(
    val address: String,
    val branchId: String,
    val branchName: String,   //服务站名称
    val city: String,
    val cityName: String,
    val contact: String,
    val createBy: String,
    val createTime: String,
    val detail: String,
    val district: String,
    val districtName: String,
    val facilitatorId: String,
    val facilitatorName: String,
    val id: String,
    val latitude: String,
    val longitude: String,
    val phone: String,
    val province: String,
    val provinceName: String,
    val region: String,
    val regionName: String,
    val status: String,
    val statusName: String,
    val updateBy: String,
    val updateTime: String
) {
    /**
     * Overrides the data-class default, so two records with the same address print alike even when
     * other fields differ.
     */
    override fun toString(): String {
        return address
    }
}

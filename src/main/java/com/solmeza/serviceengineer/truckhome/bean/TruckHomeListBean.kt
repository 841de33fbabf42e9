/*
 * Holds one list record as a mutable data class, with customer, region, intention, source and time
 * fields next to paging and sorting fields. Every property is nullable but defaults to an empty
 * string, zero or false, so the no-argument constructor gives an object with no nulls.
 */
package com.solmeza.serviceengineer.truckhome.bean

/**
 * Because this is a data class, equals, hashCode and copy cover every property, so two records
 * that differ only in isSelect or pageNo are not equal.
 */
data class TruckHomeListBean(
    var accountId: String? = "",
    var appFlag: Int? = 0,
    var city: String? = "",
    var clueNumber: String? = "",
    var customerName: String? = "",
    var district: String? = "",
    var endTime: String? = "",
    var id: String? = "",
    var intendeSeries: String? = "",
    var intendeSubSeries: String? = "",
    var intention: String? = "",
    var planBuyTime: String? = "",
    var consultInfo: String? = "",
    var level: String? = "",
    var levelName: String? = "",
    var num: Int? = 0,
    var orderBy: String? = "",
    var orderDirection: String? = "",
    var pageNo: Int? = 0,
    var pageSize: Int? = 0,
    var person: String? = "",
    var phone: String? = "",
    var province: String? = "",
    var remark: String? = "",
    var sourceCategories: String? = "",
    var sourceCategoriesName: String? = "",
    var sourceId: String? = "",
    var sourceSubcategory: String? = "",
    var sourceSubcategoryName: String? = "",
    var startTime: String? = "",
    var status: String? = "",
    var accountName: String? = "",
    var empName: String? = "",
    var createTime: String? = "",
    var recommendTimes: Int? = 0,
    var isSelect: Boolean? = false
) {
}

/*
 * Holds paging, filters and sort orders for the query; paging starts at page 1 with 10 rows, and
 * text filters default to empty strings.
 */
package com.solmeza.serviceengineer.quality.bean

/**
 * 质量索赔查询请求参数
 */
data class QualityClimeParam(
    var branch: String? = "",
    var current: Int = 1,
    var id: String? = "",
    var multiMaintainTypes: MutableList<String>? = arrayListOf(),
    var multiClaimStatus: MutableList<String>? = arrayListOf(),
    val orders: MutableList<Order>? = arrayListOf(),
    var createTimeFrom: String = "",
    var vin: String? = "",
    var size: Int? = 10
) {
    /**
     * Each order defaults to descending by the update_time column, because asc is false.
     */
    data class Order(
        val asc: Boolean = false,
        val column: String = "update_time"
    )
}

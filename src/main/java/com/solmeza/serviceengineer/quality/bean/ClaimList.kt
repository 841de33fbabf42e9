/*
 * Holds one page of RecordX entries with the current page, page size, page count, total count and
 * an Order list.
 */
package com.solmeza.serviceengineer.quality.bean

data class ClaimList(
    val current: Int,
    val hitCount: Boolean,
    val optimizeCountSql: Boolean,
    val orders: List<Order>,
    val pages: Int,
    val records: List<RecordX>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)

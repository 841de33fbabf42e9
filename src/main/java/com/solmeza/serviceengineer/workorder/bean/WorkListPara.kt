/*
 * Holds list-query filters and paging. Every filter defaults to null, and paging starts at page 1
 * with a fixed size of 10.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.repairinstruction.bean.Order

data class WorkListPara(
    var companyCode: String? = null,
    var contactPhone: String? = null,
    var createTime: String? = null,
    var orderNum: String? = null,
    var facilitatorId: String? = null,
    val orders: MutableList<Order> = mutableListOf(Order(false, "")),
    var page: Int = 1,
    val pageSize: Int = 10,
    var priorityLevelCode: String? = null,
    var ticketStatusCode: String? = null,
    var ticketTypeCode: String? = null,
    var region: String? = null// 区域
)

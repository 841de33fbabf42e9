/*
 * Holds carrier task list filters, a receiving-date range as from/to strings, paging that defaults
 * to index 1 with 10 per page, and a mutable list of sort fields.
 */
package com.solmeza.serviceengineer.transportation.requestbean

/**
 * Every field except sortFields is nullable but defaults to an empty string or a number, so null
 * and empty are separate states.
 */
data class CarrierTaskListRequest(
    var carrier: String? = "", // 承运商
    var carrierVehicleNo: String? = "", // 车牌号
    var driverName: String? = "", // 司机名称
    var orderNo: String? = "", // 运输单号
    var orderStatus: String? = "", // 订单状态
    var pageIndex: Int? = 1,
    var pageSize: Int? = 10,
    var receivingDateFrom: String? = "", // 提货时间下限
    var receivingDateTo: String? = "", // 提货时间上限
    var shipToParty: String? = "", // 送达方
    var shipVia: String? = "", // 运输条件
    var bizDivision: String? = "",
    var sortFields: MutableList<SortField> = mutableListOf(), // 排序字段
    var tabIndex: String? = "",
    var targetCustomer: String? = ""//目标客户
)

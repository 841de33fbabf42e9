/*
 * Holds the inputs for a repair-knowledge search, defaulting to Pagination(1, 10) and a single
 * Order on publishTime with its flag false.
 */
package com.solmeza.serviceengineer.repairinstruction.bean

import collection.ListUtils

class RepairInstrucParma(
    var branchCompany: String,
    var content: String,
    var guideitemId: String,
    var pagination: Pagination = Pagination(1, 10),
    var orders:List<Order> = ListUtils.toList(Order(false,"publishTime"))
)

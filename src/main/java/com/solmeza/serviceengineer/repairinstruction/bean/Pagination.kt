/*
 * Mutable page position and size; GetRepairInsTopListParma defaults it to (0, -1).
 */
package com.solmeza.serviceengineer.repairinstruction.bean

class Pagination(
    var current: Int,
    var pageSize: Int,
)

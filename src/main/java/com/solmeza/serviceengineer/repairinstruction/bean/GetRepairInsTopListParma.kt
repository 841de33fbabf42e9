/*
 * Every field has a default, so an empty construction sends blank strings and Pagination(0, -1).
 */
package com.solmeza.serviceengineer.repairinstruction.bean

class GetRepairInsTopListParma( //入参：
    var company // 设备厂商
    : String = "",
    var id // 修复过程编号(没有用空值就行)
    : String = "",
    var name // 零件名
    : String = "",
    var pagination: Pagination = Pagination(0, -1)

)

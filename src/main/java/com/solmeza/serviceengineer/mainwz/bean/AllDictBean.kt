/*
 * Groups dictionary entries by category, one nullable list of DicType per category.
 */
package com.solmeza.serviceengineer.mainwz.bean

/**
 * Each of the eight lists defaults to a fresh empty mutable list, but it can still be set to null,
 * so readers must handle both null and empty.
 */
data class AllDictBean(
    var clue_status: MutableList<DicType>? = mutableListOf(), //线索状态
    var dispatch_status: MutableList<DicType>? = mutableListOf(), //派单状态
    var dl_level: MutableList<DicType>? = mutableListOf(),  //厂商等级
    var industry: MutableList<DicType>? = mutableListOf(),  //行业信息
    var subsidy: MutableList<DicType>? = mutableListOf(),  //补贴类型
    var yxjylx: MutableList<DicType>? = mutableListOf(),  //意向级别（选填）
    var khxz: MutableList<DicType>? = mutableListOf(),  //客户性质
    var xsdj: MutableList<DicType>? = mutableListOf()   //消息等级
)

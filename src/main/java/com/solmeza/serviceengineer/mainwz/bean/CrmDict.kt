/*
 * Holds one dictionary entry as a data class with mutable, nullable properties.
 */
package com.solmeza.serviceengineer.mainwz.bean

/**
 * Every property has a default, so a no-argument constructor also exists.
 */
data class CrmDict(
    var createTime: Any? = Any(),
    var creater: Any? = Any(),
    var dictId: Int? = 0,
    var dictKey: String? = "",
    var dictOrder: Any? = Any(),
    var dictValue: String? = "",
    var dictype: String? = "",
    var dictypeId: Any? = Any(),
    var isDeleted: Boolean? = false,
    var modifier: Any? = Any(),
    var updateTime: Any? = Any()
)

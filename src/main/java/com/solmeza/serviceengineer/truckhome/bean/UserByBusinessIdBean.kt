/*
 * Holds one user record's fields as mutable, nullable properties with non-null defaults.
 */
package com.solmeza.serviceengineer.truckhome.bean

/**
 * new_proofer and new_type are typed Any, so they default to bare Any() instances rather than
 * null, and callers must type-check them before use.
 */
data class UserByBusinessIdBean(
    var BusinessUnitId: String? = "",
    var EmployeeId: String? = "",
    var FullName: String? = "",
    var IsDisabled: Boolean? = false,
    var MobilePhone: String? = "",
    var SystemUserId: String? = "",
    var createTime: String? = "",
    var creater: String? = "",
    var isDeleted: Int? = 0,
    var modifier: String? = "",
    var new_proofer: Any? = Any(),
    var new_salebu_id: String? = "",
    var new_type: Any? = Any(),
    var tableName: String? = "",
    var updateTime: String? = ""
)

/*
 * Holds a person's ids, name and phone as nullable strings, plus a selectItem flag defaulting
 * false.
 */
package com.solmeza.serviceengineer.truckhome.bean

data class TruckHomeAssignPersonBean(
    var BusinessUnitId: String?="",
    var EmployeeId: String?="",
    var FullName: String?="",
    var MobilePhone: String?="",
    var SystemUserId: String?="",
    var new_proofer: String?="",
    var new_salebu_id: String?="",
    var selectItem :Boolean=false
)

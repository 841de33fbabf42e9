/*
 * Holds one account record as strings, plus a selectState flag that defaults to false.
 */
package com.solmeza.serviceengineer.ble.bean

data class CrmAccountDataBean(
    var area: String,
    var createdon: String,
    var name: String,
    var nature_DESC: String,
    var new_address: String,
    var new_cardid: String,
    var new_code: String,
    var telephone1: String,
    var selectState: Boolean=false,
)

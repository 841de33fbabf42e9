/*
 * Holds the filter fields and paging values of a finance car list query.
 */
package com.solmeza.serviceengineer.finance.bean

/**
 * Every filter field defaults to an empty string, while current starts at 1 and size at 10.
 */
data class FinanceCarListRequest(
    var agreement: String = "",
    var carOwner:String = "",
    var cardId:String= "",
    var contractNo: String = "",
    var current: Int = 1,
    var focusesLevel: String = "",
    var roles: String = "",
    var size: Int = 10,
    var vin: String = ""
)

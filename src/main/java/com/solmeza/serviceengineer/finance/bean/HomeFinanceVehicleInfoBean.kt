/*
 * Nullable counters and one float ratio, each defaulting to zero, so an unset field reads as 0.
 */
package com.solmeza.serviceengineer.finance.bean

data class HomeFinanceVehicleInfoBean(
    var focuses_1: Int? = 0,
    var focuses_2: Int? = 0,
    var focuses_3: Int? = 0,
    var online: Int? = 0,
    var onlineNot: Int? = 0,
    var onlineRatio: Float? = 0.0f,
    var total: Int? = 0,
    var yesterdayAdd: Int? = 0
)

/*
 * Serializable cost query holding client, vehicle code, fuel type (default 1) and a mutable
 * RouteBean list.
 */
package com.solmeza.serviceengineer.finance.bean

import java.io.Serializable

class CostRequestBody : Serializable {
    var clientId: String? = null
    var vehicleCode: String? = null
    var fuelType = 1
    var routes: MutableList<RouteBean> = arrayListOf()
}

/*
 * Pairs one driver id with a list of item ids; both default to empty.
 */
package com.solmeza.serviceengineer.transportation.requestbean

data class DeliveryAssignDriverRequestBean(
    var driverId: String? = "",
    var itemIds: List<String>? = emptyList()
)

/*
 * Holds five option lists, each nullable but defaulting to a new empty ArrayList.
 */
package com.solmeza.serviceengineer.transportation.bean

data class CarrierTaskInitBean(
    var carrierTypeList: MutableList<CarrierType>? = ArrayList(),
    var loadModeList: MutableList<LoadMode>? = ArrayList(),
    var shipViaList: MutableList<ShipVia>? = ArrayList(),
    var branchList: MutableList<LoadMode>? = ArrayList(),
    var deliveryOrderStatusList: MutableList<DeliveryOrderStatus>? = ArrayList()
)

package com.solmeza.serviceengineer.transportation.bean

/**
 * Every list defaults to empty rather than null, though null is still allowed. branchList reuses
 * the LoadMode type.
 */
data class CarrierTaskInitBean(
    var carrierTypeList: List<CarrierType>? = ArrayList(),
    var loadModeList: List<LoadMode>? = ArrayList(),
    var shipViaList: List<ShipVia>? = ArrayList(),
    var branchList: List<LoadMode>? = ArrayList(),
    var deliveryOrderStatusList: List<DeliveryOrderStatus>? = ArrayList()
)

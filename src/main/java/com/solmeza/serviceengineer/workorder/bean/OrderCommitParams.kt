package com.solmeza.serviceengineer.workorder.bean

/**
 * Body of a new work order commit. id is the ticket number generated beforehand; vin and
 * engineCode identify the vehicle.
 */
class OrderCommitParams(
    var id: String? = null,
    var vin: String? = null,
    var engineCode: String? = null
)

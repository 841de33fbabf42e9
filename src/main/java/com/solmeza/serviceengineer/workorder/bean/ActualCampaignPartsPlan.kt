/*
 * Holds one campaign parts plan row, pairing demanded and actual quantities and arrival dates with
 * part and supplier identifiers.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * A plain class, so equality compares references, not field values.
 */
class ActualCampaignPartsPlan(
    var actualArrivalDate: String? = null,
    var actualQty: Int? = null,
    var campaignId: String? = null,
    var demandArrivalDate: String? = null,
    var demandQty: Int? = null,
    var id: String? = null,
    var oldPartsHandle: String? = null,
    var partsCode: String? = null,
    var partsDrawing: String? = null,
    var partsName: String? = null,
    var supplierCode: String? = null,
    var supplierName: String? = null
)

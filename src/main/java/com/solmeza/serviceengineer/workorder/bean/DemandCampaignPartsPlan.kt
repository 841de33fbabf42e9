/*
 * Holds one part's demand plan for a campaign: demanded against actual quantity and arrival dates,
 * with supplier and drawing details.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * Every property is nullable and defaults to null, so an instance can be built with no arguments
 * and filled in later.
 */
data class DemandCampaignPartsPlan(
    var actualArrivalDate: String?=null,
    var actualQty: Int?=null,
    var campaignId: String?=null,
    var demandArrivalDate: String?=null,
    var demandQty: Int?=null,
    var id: String?=null,
    var oldPartsHandle: String?=null,
    var partsCode: String?=null,
    var partsDrawing: String?=null,
    var partsName: String?=null,
    var supplierCode: String?=null,
    var supplierName: String?=null
)

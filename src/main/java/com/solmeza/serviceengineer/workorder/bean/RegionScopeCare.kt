/*
 * Links a campaign to one region, keeping both its code and display name.
 */
package com.solmeza.serviceengineer.workorder.bean

data class RegionScopeCare(
    var campaignId: String? = null,
    var id: String? = null,
    var region: String? = null,
    var regionName: String? = null
)

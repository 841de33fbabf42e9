/*
 * Records one change to a claim's cost center and cost type, with the before and after codes and
 * names, the handler and a creation time kept as a string.
 */
package com.solmeza.serviceengineer.quality.bean

data class ClaimCostCenterHistory(
    val afterCostCenter: String,
    val afterCostCenterName: String,
    val afterCostType: String,
    val afterCostTypeName: String,
    val beforeCostCenter: String,
    val beforeCostCenterName: String,
    val beforeCostType: String,
    val beforeCostTypeName: String,
    val claimId: String,
    val createTime: String,
    val handler: String
)

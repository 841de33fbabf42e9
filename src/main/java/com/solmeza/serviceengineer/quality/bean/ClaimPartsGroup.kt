/*
 * Bundles a claim's new and old part lists under one groupId and outerPurchase flag.
 */
package com.solmeza.serviceengineer.quality.bean

data class ClaimPartsGroup(
    val claimNewPartsList: List<ClaimNewParts>,
    val claimOldPartsList: List<ClaimOldParts>,
    val groupId: String,
    val outerPurchase: Boolean
)

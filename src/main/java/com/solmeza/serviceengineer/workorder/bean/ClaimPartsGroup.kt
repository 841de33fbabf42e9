/*
 * Bundles new and old part lists with a group id and flag; any field may be null.
 */
package com.solmeza.serviceengineer.workorder.bean

data class ClaimPartsGroup(
      var claimNewPartsList:List<ClaimNewParts>? = null,
      var claimOldPartsList:List<ClaimOldParts>? = null,
      var groupId:String? = null,
      var outerPurchase:Boolean? = null

)

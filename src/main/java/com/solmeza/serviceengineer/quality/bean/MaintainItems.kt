/*
 * Holds one item record as a read-only data class, so equality, hashing, toString and copy are all
 * generated from its twelve constructor properties.
 */
package com.solmeza.serviceengineer.quality.bean

data class MaintainItems(
        val checkBox : Boolean,
        val claimId : String,
        val fixedCost : Double,
        val groupId : String,
        val maintainFixed : Boolean,
        val maintainFixedName : String,
        val maintainItemCode : String,
        val maintainItemDesc : String,
        val maintainItemStep : String,
        val normTimePrice : Int,
        val normTimeQuota : Int,
        val totalCost : Double
)

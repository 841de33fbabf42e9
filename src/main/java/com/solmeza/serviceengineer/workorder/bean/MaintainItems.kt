/*
 * Mutable data holder for one maintenance item, with codes, descriptions and integer cost and time
 * figures.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * Every field is nullable and defaults to null, so a no-argument constructor exists.
 */
data class MaintainItems(
    var checkBox: Boolean? = null,
    var claimId: String? = null,
    var fixedCost: Int? = null,
    var groupId: String? = null,
    var maintainFixed: Boolean? = null,
    var maintainFixedName: String? = null,
    var maintainItemCode: String? = null,
    var maintainItemDesc: String? = null,
    var maintainItemStep: String? = null,
    var normTimePrice: Int? = null,
    var normTimeQuota: Int? = null,
    var totalCost: Int? = null
)

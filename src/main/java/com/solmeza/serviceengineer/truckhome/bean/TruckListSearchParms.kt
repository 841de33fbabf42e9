/*
 * Holds optional list-search filter values as mutable nullable strings that default to empty.
 */
package com.solmeza.serviceengineer.truckhome.bean

/**
 * This is a plain class, so equality is by identity, not by field values.
 */
class TruckListSearchParms(
    var customerName: String? = "",
    var phone: String? = "",
    var dealerName: String? = "",
    var brand: String? = "",
    var industry: String? = "",
    var sourceCategorie: String? = "",
    var sourceSubcategory: String? = "",
    var level: String? = ""
)

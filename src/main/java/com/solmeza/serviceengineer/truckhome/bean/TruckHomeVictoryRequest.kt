/*
 * Groups one request record's values as mutable, nullable properties.
 */
package com.solmeza.serviceengineer.truckhome.bean

/**
 * Strings default to empty and isCompetitive to 0, so a no-argument instance starts with no nulls.
 */
data class TruckHomeVictoryRequest(
    var clueNumber: String? = "",
    var failId: String? = "",
    var failInfo: String? = "",
    var id: String? = "",
    var modifier: String? = "",
    var resultTime: String? = "",
    var updateTime: String? = "",
    var vinCode: String? = "",
    var unifiedCode:    String? = "",
    var isCompetitive: Int? = 0,
    var competitiveBrand: String? = ""
)

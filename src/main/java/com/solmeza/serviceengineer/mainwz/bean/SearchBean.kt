/*
 * Groups search filters as nullable strings, each defaulting to empty, so an unset filter is ""
 * rather than null unless null is passed.
 */
package com.solmeza.serviceengineer.mainwz.bean

data class SearchBean(
        var industry: String? = "",
        var intention: String? = "",
        var businessType: String? = "",
        var dispatch: String? = "",
        var startTime: String? = "",
        var endTime: String? = "",
        var province: String? = "",
        var city: String? = "",
        var district: String? = ""

)

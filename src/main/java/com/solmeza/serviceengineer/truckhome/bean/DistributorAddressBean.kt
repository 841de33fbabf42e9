/*
 * Holds the code and display name for a province, city and district, each defaulting to an empty
 * string.
 */
package com.solmeza.serviceengineer.truckhome.bean

data class DistributorAddressBean(
    var city: String? = "",
    var cityName: String? = "",
    var district: String? = "",
    var districtName: String? = "",
    var provice: String? = "",
    var proviceName: String? = ""
)

/*
 * Holds one dealer record: account, address with latitude and longitude kept as strings, contact
 * details, deletion status and a non-null selectItem flag. Every field is mutable and has a
 * default.
 */
package com.solmeza.serviceengineer.truckhome.bean

/**
 * Untyped fields default to a fresh Any(), which compares by identity, so two default-built
 * instances never compare equal.
 */
data class DealerBean(
        var accountId: String? = "",
        var createTime: Any? = Any(),
        var creater: Any? = Any(),
        var dealerAddress: String? = "",
        var dealerCity: String? = "",
        var dealerCode: String? = "",
        var dealerDistrict: String? = "",
        var dealerEmail: Any? = Any(),
        var dealerExtra: Any? = Any(),
        var dealerFax: Any? = Any(),
        var dealerLatitude: String? = "",
        var dealerLevel: Any? = Any(),
        var dealerLongitude: String? = "",
        var dealerName: String? = "",
        var dealerProvince: String? = "",
        var dealerRemark: Any? = Any(),
        var dealerTel: String? = "",
        var distance: Any? = Any(),
        var isDeleted: Int? = 0,
        var modifier: Any? = Any(),
        var updateTime: Any? = Any(),
        var selectItem: Boolean = false
)

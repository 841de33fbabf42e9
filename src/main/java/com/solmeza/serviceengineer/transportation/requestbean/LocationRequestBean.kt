/*
 * Request body tying string latitude and longitude to a delivery order, driver and attachment.
 */
package com.solmeza.serviceengineer.transportation.requestbean

data class LocationRequestBean(
    var attachmentId: String = "",
    var detail: String = "",
    var latitude: String = "",//纬度
    var longitude: String = "",//经度
    var refDeliveryOrderNo: String = "",
    var refDriverId: String = ""
)

/*
 * Serializable destination with an optional address name, and latitude and longitude that both
 * start at 0.0.
 */
package com.solmeza.serviceengineer.finance.bean

import java.io.Serializable

class DestBean : Serializable {
    var addressName: String? = null
    var latitude = 0.0
    var longitude = 0.0
}

/*
 * Holds distance, speed and vehicle load as floats defaulting to zero.
 */
package com.solmeza.serviceengineer.finance.bean

import java.io.Serializable

class RouteBean : Serializable {

    var distance: Float = 0.0f

    var speed: Float = 0.0f
    var vehicleLoad: Float = 0.0f
}

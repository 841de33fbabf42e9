package app.util

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object DistanceUtils {


    /**
     * Haversine formula
     * @param lat1 A点纬度
     * @param lon1 A点经度
     * @param lat2 B点纬度
     * @param lon2 B点经度
     */
    fun haversineDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // Convert latitude and longitude from degrees to radians
        val lat1Rad = Math.toRadians(lat1)
        val lat2Rad = Math.toRadians(lat2)
        val lon1Rad = Math.toRadians(lon1)
        val lon2Rad = Math.toRadians(lon2)

        // Subtraction order does not matter because both differences are squared.
        val dlon = lon1Rad - lon2Rad
        val dlat = lat1Rad - lat2Rad

        val a = sin(dlat / 2.0).pow(2.0) + cos(lat1Rad) * cos(lat2Rad) * sin(dlon / 2.0).pow(2.0)
        // a is in [0, 1] for valid inputs; rounding slightly above 1 would make asin return NaN.
        val c = 2.0 * asin(sqrt(a))

        // Earth's radius in meters
        val radiusEarth = 6378138.0
        return radiusEarth * c
    }

    private var scaleFactor = 2.770
    private var pageSize = 22
    private var defaultPageSize = 22


}

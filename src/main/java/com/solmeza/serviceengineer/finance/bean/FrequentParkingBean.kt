/*
 * Describes one frequent parking spot: its address, map coordinates kept as strings, and stop
 * counts that default to zero.
 */
package com.solmeza.serviceengineer.finance.bean

data class FrequentParkingBean(
    var address: String = "",
    var mapLat: String = "",
    var mapLng: String = "",
    var relatedId: String = "",
    var stopNum: Int = 0,
    var totalStop: Int = 0
)

/*
 * Holds counts for five status categories, each nullable and defaulting to zero.
 */
package com.solmeza.serviceengineer.truckhome.bean

data class TruckHomeStatusNumBean(
    var lose: Int? = 0,
    var notStart: Int? = 0,
    var start: Int? = 0,
    var win: Int? = 0,
    var winAndChange: Int? = 0
)

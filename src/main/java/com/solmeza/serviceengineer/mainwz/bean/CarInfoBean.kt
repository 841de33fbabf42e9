/*
 * Mutable holder for a vin and an address, both nullable and both starting empty.
 */
package com.solmeza.serviceengineer.mainwz.bean

/**
 * It has no constructor parameters, so both fields are set after construction.
 */
class CarInfoBean {
    var vin: String? = ""
    var address: String? = ""
}

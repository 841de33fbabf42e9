/*
 * Holds a statistic's title, value, iconUr and unit as Serializable strings.
 */
package com.solmeza.serviceengineer.mainwz.bean

import java.io.Serializable

class DrivingStaticDataBean(var title: String, var value: String, var iconUr: String, var unit: String) :
    Serializable {
}

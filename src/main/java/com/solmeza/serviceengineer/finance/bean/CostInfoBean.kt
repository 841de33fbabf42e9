/*
 * Serializable holder of total cost, total volume and unit cost, each starting at zero.
 */
package com.solmeza.serviceengineer.finance.bean

import java.io.Serializable

class CostInfoBean : Serializable {
    var totalCost = 0f
    var totalVolume = 0f
    var unitCost = 0f
}

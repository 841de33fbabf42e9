/*
 * Pairs a nullable input string with a location defaulting to LatLngNode().
 */
package com.solmeza.serviceengineer.finance.bean

import app.navi.NaviMapContract.LatLngNode
import java.io.Serializable

class SearchInputBean : Serializable {
    var location: LatLngNode = LatLngNode()
    var inputStr: String? = null
}

/*
 * Describes one route choice, keeping its summary numbers next to the optional navigation SDK
 * path.
 */
package com.solmeza.serviceengineer.finance.bean

import com.amap.api.navi.model.AMapNaviPath
import java.io.Serializable

class RouteListBean : Serializable {
    var id: Int = 1
    var miles: Float = 0.0f
    var fee: Float = 0.0f
    /**
     * Reading time before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var time: String
    var timeInt: Long = 0
    var oil: Float = 0.0f
    var selectItem: Boolean = false
    var selectType: Int = 1
    var routeId: Int = 0
    //sdk  path
    var path: AMapNaviPath? = null
}

/*
 * Receives location updates both as app LocationBean objects and as raw AMap fixes.
 */
package app.service.port

import com.amap.api.location.AMapLocation
import com.solmeza.serviceengineer.workorder.bean.LocationBean

interface PortDataListener {
    fun onLocationUpdated(bean: LocationBean)
    fun onAmapLocationChanged(aMapLocation: AMapLocation)
}

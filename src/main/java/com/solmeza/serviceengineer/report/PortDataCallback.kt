package com.solmeza.serviceengineer.report

import app.service.port.PortDataListener
import com.amap.api.location.AMapLocation
import com.solmeza.serviceengineer.workorder.bean.LocationBean

/**
 * The tracking service's listener as a screen attaches it: task start/end and service results,
 * besides the location callbacks of PortDataListener, which such a screen does not use.
 */
interface PortDataCallback : PortDataListener {
    fun onServiceResult(portType: String?, name: String?, result: String?)
    fun onTaskStart(portType: String?, sendTs: String?, jsonString: String?)
    fun onTaskEnd(portType: String?, name: String?)

    override fun onLocationUpdated(bean: LocationBean) {}
    override fun onAmapLocationChanged(aMapLocation: AMapLocation) {}
}

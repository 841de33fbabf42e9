package com.solmeza.serviceengineer.basepackage.utils

import android.content.Context
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener

/**
 * One AMap location client for a screen: startLocation asks for one fix with its address, which
 * goes to the listener; stopLocation stops asking.
 */
class LocationUtil(context: Context, listener: AMapLocationListener) {

    private val locationClient = AMapLocationClient(context.applicationContext).apply {
        setLocationOption(AMapLocationClientOption().apply {
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            isNeedAddress = true
            isOnceLocation = true
        })
        setLocationListener(listener)
    }

    fun getLocationClient(): AMapLocationClient = locationClient

    fun startLocation() {
        locationClient.startLocation()
    }

    fun stopLocation() {
        locationClient.stopLocation()
    }
}

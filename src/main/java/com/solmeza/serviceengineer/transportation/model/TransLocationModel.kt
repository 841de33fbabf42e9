/*
 * Wraps three vehicle tracking calls: an initial load keyed by stowage order number, a coordinate
 * lookup keyed by VIN, and a track upload from a prepared RequestBody. Each returns an Observable
 * passed through RxSchedulers.ioToMainTransformer(), and none subscribes.
 */
package com.solmeza.serviceengineer.transportation.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.transportation.bean.LocationDataBeanResponse
import com.solmeza.serviceengineer.transportation.bean.LocationDetaileBeanResponse
import com.solmeza.serviceengineer.transportation.bean.TransLocationInitResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import rxutil.RxSchedulers
import network.RetrofitFactory

class TransLocationModel: BaseModel() {
    fun fetchTransLocationInit(stowageOrderNo:String): Observable<TransLocationInitResponse> {
        return RetrofitFactory.instance
                .apiService()
                .getStowageTrackInit(stowageOrderNo)
                .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * Takes a single VIN, such as one from a TransLocationInit entry returned by
     * fetchTransLocationInit.
     */
    fun fetchLocationData(vin:String): Observable<LocationDataBeanResponse> {
        return RetrofitFactory.instance
                .apiService()
                .getStowageCoordinate(vin)
                .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * The caller builds the RequestBody; it is sent to uploadVehicleTrack without changes here.
     */
    fun fetchLocationDetail(params: RequestBody): Observable<LocationDetaileBeanResponse> {
        return RetrofitFactory.instance
                .apiService()
                .uploadVehicleTrack(params)
                .compose(RxSchedulers.ioToMainTransformer())
    }
}

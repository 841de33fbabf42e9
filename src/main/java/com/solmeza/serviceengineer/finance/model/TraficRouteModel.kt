/*
 * Provides two api calls, real-time vehicle info by vinLike and a vehicle track over a time span,
 * each composed with RxSchedulers.ioToMainTransformer.
 */
package com.solmeza.serviceengineer.finance.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.finance.bean.CarInfoRealTimeBeanResponse
import com.solmeza.serviceengineer.finance.bean.TraficRouteBeanResponse

import io.reactivex.Observable

import rxutil.RxSchedulers

import network.RetrofitFactory

/**
 * 描述：行驶轨迹
 */
class TraficRouteModel : BaseModel() {
    /**
     * Makes the same getVehicleInfoByVinLike call as MonitorModel.fetchRealTimeCarInfo.
     */
    fun fetchRealTimeCarInfo(vinLike: String): Observable<CarInfoRealTimeBeanResponse> {
        return RetrofitFactory.instance.api
            .getVehicleInfoByVinLike(vinLike)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * timeStart and timeEnd stay Strings and are forwarded unformatted, so callers must supply the
     * format the api expects.
     */
    fun fetchTraficRoute(
        vin: String,
        timeStart: String,
        timeEnd: String,
        agreement: String
    ): Observable<TraficRouteBeanResponse> {
        return RetrofitFactory.instance.api
            .getVehicleTrack(vin, timeStart, timeEnd, agreement)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

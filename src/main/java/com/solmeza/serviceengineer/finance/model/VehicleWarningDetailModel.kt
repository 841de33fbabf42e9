/*
 * Wraps a single lookup: a vinLike string goes to getVehicleInfoByVinLike, and the Observable
 * comes back with RxSchedulers.ioToMainTransformer composed.
 */
package com.solmeza.serviceengineer.finance.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.finance.bean.CarInfoRealTimeBeanResponse

import io.reactivex.Observable

import rxutil.RxSchedulers

import network.RetrofitFactory

class VehicleWarningDetailModel : BaseModel() {
    /**
     * Identical to the methods of the same name in MonitorModel and TraficRouteModel.
     */
    fun fetchRealTimeCarInfo(vinLike: String): Observable<CarInfoRealTimeBeanResponse> {
        return RetrofitFactory.instance.api
            .getVehicleInfoByVinLike(vinLike)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

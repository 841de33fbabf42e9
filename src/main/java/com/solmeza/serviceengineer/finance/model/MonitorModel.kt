/*
 * Fetches real-time vehicle info for a vinLike string via getVehicleInfoByVinLike, composed with
 * RxSchedulers.ioToMainTransformer.
 */
package com.solmeza.serviceengineer.finance.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.finance.bean.CarInfoRealTimeBeanResponse

import io.reactivex.Observable

import rxutil.RxSchedulers

import network.RetrofitFactory

/**
 * 描述：实时信息
 */
class MonitorModel : BaseModel() {
    /**
     * The argument is handed over unchanged, with no trimming or length check.
     */
    fun fetchRealTimeCarInfo(vinLike: String): Observable<CarInfoRealTimeBeanResponse> {
        return RetrofitFactory.instance.api
            .getVehicleInfoByVinLike(vinLike)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

/*
 * Provides two API calls: a stowage order quantity query driven by a caller-built RequestBody, and
 * a parameterless initial load. Each returns an Observable composed with
 * RxSchedulers.ioToMainTransformer() for the caller to subscribe to.
 */
package com.solmeza.serviceengineer.transportation.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.transportation.bean.CarrierNumBeanResponse
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskInitBeanResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import rxutil.RxSchedulers
import network.RetrofitFactory

//com/solmeza/serviceengineer/transportation/model/WaybillListModel.kt
class WaybillListModel: BaseModel() {
    /**
     * The body is passed to getStowageOrderQty as given; its contents are up to the caller.
     */
    fun fetchCarrierNum(parms:RequestBody): Observable<CarrierNumBeanResponse> {
        return RetrofitFactory.instance
                        .apiService()
                        .getStowageOrderQty(parms)
                        .compose(RxSchedulers.ioToMainTransformer())
    }

    fun fetchCarrierTaskInit(): Observable<CarrierTaskInitBeanResponse> {
        return RetrofitFactory.instance
                .apiService()
                .getStowageInit()
                .compose(RxSchedulers.ioToMainTransformer())
    }
}

/*
 * Forwards a FrequentParkingRequest to getFrequentParkingGroups on RetrofitFactory's api and
 * returns that Observable with RxSchedulers.ioToMainTransformer composed.
 */
package com.solmeza.serviceengineer.finance.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.finance.bean.FrequentParkingBeanResponse
import com.solmeza.serviceengineer.finance.bean.FrequentParkingRequest

import io.reactivex.Observable

import rxutil.RxSchedulers

import network.RetrofitFactory

/**
 * 描述：经常停留地
 */
class FrequentParkingModel : BaseModel() {
    /**
     * The request object is passed through as is, and nothing in it is checked or filled in here.
     */
    fun fetchFrequentParking(param: FrequentParkingRequest): Observable<FrequentParkingBeanResponse> {
        return RetrofitFactory.instance.api
            .getFrequentParkingGroups(param)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

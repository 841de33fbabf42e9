/*
 * Loads the warning list by forwarding a WarningListRequest to getFaultRecords and composing
 * RxSchedulers.ioToMainTransformer onto the returned Observable.
 */
package com.solmeza.serviceengineer.finance.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.finance.bean.WarningListBeanResponse
import com.solmeza.serviceengineer.finance.bean.WarningListRequest

import io.reactivex.Observable

import rxutil.RxSchedulers

import network.RetrofitFactory

/**
 * 描述：告警
 */
class VehicleWarningModel : BaseModel() {
    /**
     * Paging comes only from param's pageNumber and pageSize, which default to 1 and 10, so each
     * further page needs a request with pageNumber raised.
     */
    fun fetchWarningList(param: WarningListRequest): Observable<WarningListBeanResponse> {
        return RetrofitFactory.instance.api
            .getFaultRecords(param)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

/*
 * Runs a vehicle search by handing a FinanceCarListRequest unchanged to searchFinanceVehicles on
 * the shared RetrofitFactory api.
 */
package com.solmeza.serviceengineer.finance.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.finance.bean.FinanceCarListBeanResponse
import com.solmeza.serviceengineer.finance.bean.FinanceCarListRequest

import io.reactivex.Observable

import rxutil.RxSchedulers

import network.RetrofitFactory

/**
 * 描述：车辆详情列表
 */
class CarDetailListModel : BaseModel() {

    /**
     * The caller gets the stream after RxSchedulers.ioToMainTransformer has been composed onto it,
     * and nothing else is added here.
     */
    fun fetchCarDetailList(body: FinanceCarListRequest): Observable<FinanceCarListBeanResponse> {
        return RetrofitFactory.instance.api
            .searchFinanceVehicles(body)
            .compose(RxSchedulers.ioToMainTransformer())
    }

}

/*
 * Looks up one vehicle's detail by sending vin and roles to getFinanceVehicleDetail, then composes
 * RxSchedulers.ioToMainTransformer onto the result.
 */
package com.solmeza.serviceengineer.finance.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.finance.bean.FinanceCarDetailBeanResponse

import io.reactivex.Observable

import rxutil.RxSchedulers

import network.RetrofitFactory

/**
 * 描述：车辆详情
 */
class CarDetailModel : BaseModel() {

    /**
     * Both parameters are non-null, so callers must resolve nullable values before calling.
     */
    fun fetchCarDetail(vin: String, roles: String): Observable<FinanceCarDetailBeanResponse> {
        return RetrofitFactory.instance.api
            .getFinanceVehicleDetail(vin, roles)
            .compose(RxSchedulers.ioToMainTransformer())
    }

}

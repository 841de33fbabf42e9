/*
 * Sends a CostRequestBody to calculateFuelCost on RetrofitFactory's api and returns the
 * CalculateCostResponse stream with RxSchedulers.ioToMainTransformer composed.
 */
package com.solmeza.serviceengineer.finance.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.finance.bean.CalculateCostResponse
import com.solmeza.serviceengineer.finance.bean.CostRequestBody

import io.reactivex.Observable

import rxutil.RxSchedulers

import network.RetrofitFactory

class NavigationModel : BaseModel() {

    /**
     * Each call asks the api again and composes a new stream, so results are not cached.
     */
    fun calculateCost(costRequestBody: CostRequestBody): Observable<CalculateCostResponse> {
        return RetrofitFactory.instance.api
            .calculateFuelCost(costRequestBody)
            .compose(RxSchedulers.ioToMainTransformer())
    }

}

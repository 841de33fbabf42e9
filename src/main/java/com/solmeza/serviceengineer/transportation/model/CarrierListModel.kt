/*
 * Fetches the carrier task list by passing a CarrierTaskListRequest to the API service's
 * searchCarrierTasks call and returning the result as an Observable.
 */
package com.solmeza.serviceengineer.transportation.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskListBeanResponse
import com.solmeza.serviceengineer.transportation.requestbean.CarrierTaskListRequest
import io.reactivex.Observable
import rxutil.RxSchedulers
import network.RetrofitFactory

//com/solmeza/serviceengineer/transportation/model/CarrierListModel.kt类
class CarrierListModel: BaseModel() {
    /**
     * The request object goes to the call as given; the chain is composed with
     * RxSchedulers.ioToMainTransformer() and left for the caller to subscribe.
     */
    fun fetchCarrierTaskList(request: CarrierTaskListRequest): Observable<CarrierTaskListBeanResponse> {
        return RetrofitFactory.instance
                .apiService()
                .searchCarrierTasks(request)
                .compose(RxSchedulers.ioToMainTransformer())
    }
}

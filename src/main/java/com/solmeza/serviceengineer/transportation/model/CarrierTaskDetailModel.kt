/*
 * Fetches one carrier task's detail by order number via getCarrierTaskDetail, returning an
 * Observable of CarrierTaskDetailBeanResponse.
 */
package com.solmeza.serviceengineer.transportation.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskDetailBeanResponse
import io.reactivex.Observable
import rxutil.RxSchedulers
import network.RetrofitFactory

//com/solmeza/serviceengineer/transportation/model/CarrierTaskDetailModel.kt类
class CarrierTaskDetailModel: BaseModel() {
    /**
     * orderNo is passed unchanged; the caller must subscribe, since this method only composes the
     * scheduler transformer.
     */
    fun fetchTaskDetail(orderNo:String): Observable<CarrierTaskDetailBeanResponse> {
        return RetrofitFactory.instance
                .apiService()
                .getCarrierTaskDetail(orderNo)
                .compose(RxSchedulers.ioToMainTransformer())
    }
}

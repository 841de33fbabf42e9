/*
 * Requests the delivery item details for one stowage order number from the shared API service and
 * returns them as an Observable of MaterialDetailBeanResponse.
 */
package com.solmeza.serviceengineer.transportation.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.transportation.bean.MaterialDetailBeanResponse
import io.reactivex.Observable
import rxutil.RxSchedulers
import network.RetrofitFactory

//com/solmeza/serviceengineer/transportation/model/CarDetailDriveDeliverModel.kt
class CarDetailDriveDeliverModel: BaseModel() {
    /**
     * Only builds the chain through RxSchedulers.ioToMainTransformer(); nothing subscribes here,
     * so the caller starts it and handles the result.
     */
    fun fetchMaterialDetail(stowageOrderNo:String): Observable<MaterialDetailBeanResponse> {
        return RetrofitFactory.instance
                .apiService()
                .getDeliveryItems(stowageOrderNo)
                .compose(RxSchedulers.ioToMainTransformer())
    }
}

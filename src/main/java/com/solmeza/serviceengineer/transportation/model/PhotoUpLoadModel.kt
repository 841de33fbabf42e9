/*
 * Fetches the attachments for a delivery order and stowage order pair through
 * getStowageAttachments, as an Observable of CarrierPhotoBeanResponse.
 */
package com.solmeza.serviceengineer.transportation.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.transportation.bean.CarrierPhotoBeanResponse
import io.reactivex.Observable
import rxutil.RxSchedulers
import network.RetrofitFactory

//com/solmeza/serviceengineer/transportation/model/PhotoUpLoadModel.kt
class PhotoUpLoadModel: BaseModel() {
    /**
     * Both numbers go to the call by position, delivery first and stowage second, so swapping the
     * arguments would query the wrong pair.
     */
    fun fetchCarrierPhoto(deliveryOrderNo:String,stowageOrderNo:String): Observable<CarrierPhotoBeanResponse> {
        return RetrofitFactory.instance
                .apiService()
                .getStowageAttachments(deliveryOrderNo,stowageOrderNo)
                .compose(RxSchedulers.ioToMainTransformer())
    }
}

/*
 * Wraps two service calls for a ticket's location screen: one fetches the ticket's recorded
 * positions, the other uploads an attachment file. Each returns the service Observable composed
 * with RxSchedulers.ioToMainTransformer().
 */
package com.solmeza.serviceengineer.workorder.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.workorder.bean.LocationListResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import rxutil.RxSchedulers
import network.RetrofitFactory

class LocationMapModel : BaseModel(){
    fun loadLocationList(ticketId:String): Observable<LocationListResponse> {
        return RetrofitFactory.instance.create().getTicketPositions(ticketId)
                .compose(RxSchedulers.ioToMainTransformer())
    }

    fun uploadAttachment(
            attachmentType: String,
            supportId: String,
            body: MultipartBody.Part
    ): Observable<UpTechImag> {
        // The third argument is always false here, while WorkOrderDetaileModel.uploadTechImage
        // lets its caller choose isVideo in that position.
        return RetrofitFactory.instance.create().uploadFile(attachmentType, supportId, false, body)
                .compose(RxSchedulers.ioToMainTransformer())

    }

}

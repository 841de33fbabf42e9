/*
 * Offers two independent calls to the shared API service that take the same ReadDetailRequest, one
 * loading a notice's detail and one marking it read; both apply the common scheduler transformer.
 */
package com.solmeza.serviceengineer.announcement.model

import com.solmeza.serviceengineer.announcement.bean.CrmNoticeDetailBeanResponse
import com.solmeza.serviceengineer.announcement.bean.ReadDetailRequest
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.BooleanResponseDataBean
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class VehicleAnnounceDetailModel : BaseModel() {

    fun fetchCrmNoticeDetail(params: ReadDetailRequest): Observable<CrmNoticeDetailBeanResponse>{
        return RetrofitFactory.instance.apiService.getCrmNoticeDetail(params)
            .compose(RxSchedulers.schedulerObservableHelper())
    }

    /**
     * Nothing here ties this call to the detail fetch, so the caller decides when to send it.
     */
    fun markAsRead(params: ReadDetailRequest) : Observable<BooleanResponseDataBean>{
        return RetrofitFactory.instance.apiService.markNoticeRead(params)
            .compose(RxSchedulers.schedulerObservableHelper())
    }
}

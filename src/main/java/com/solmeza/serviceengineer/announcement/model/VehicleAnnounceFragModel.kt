/*
 * Sends a CrmNoticeRequest to the shared API service's notice search and returns the list response
 * as an Observable after the common scheduler transformer; no state is kept between calls.
 */
package com.solmeza.serviceengineer.announcement.model

import com.solmeza.serviceengineer.announcement.bean.CrmNoticeListBeanResponse
import com.solmeza.serviceengineer.announcement.bean.CrmNoticeRequest
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class VehicleAnnounceFragModel : BaseModel() {

    //请求公告列表
    fun fetchCrmNoticeList(crmNoticeRequest: CrmNoticeRequest): Observable<CrmNoticeListBeanResponse>{
        return RetrofitFactory.instance.apiService.searchCrmNotices(crmNoticeRequest)
            .compose(RxSchedulers.schedulerObservableHelper())
    }



}

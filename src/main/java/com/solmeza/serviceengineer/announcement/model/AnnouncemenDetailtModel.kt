/*
 * Fetches one announcement's detail by its id through the shared API service and returns it as an
 * Observable with the common scheduler transformer applied.
 */
package com.solmeza.serviceengineer.announcement.model

import com.solmeza.serviceengineer.announcement.bean.AnnounceDetailBean
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class AnnouncemenDetailtModel : BaseModel() {

    //请求公告详情
    fun fetchAnnounceDetail(id: String): Observable<AnnounceDetailBean>{
        return RetrofitFactory.instance.apiService.getNoticeDetail(id)
            .compose(RxSchedulers.schedulerObservableHelper())
    }



}

/*
 * Requests the announcement initialisation data, which takes no parameters, from the shared API
 * service and applies the common scheduler transformer to the returned Observable.
 */
package com.solmeza.serviceengineer.announcement.model

import com.solmeza.serviceengineer.announcement.bean.AnnounceInitBean
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class AnnouncementModel : BaseModel() {

    //请求公告初始化信息
    fun fetchAnnounceInit(): Observable<AnnounceInitBean>{
        return RetrofitFactory.instance.apiService.getAnnounceInit()
            .compose(RxSchedulers.schedulerObservableHelper())
    }



}

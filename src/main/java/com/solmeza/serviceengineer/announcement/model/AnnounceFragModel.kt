/*
 * Wraps the shared API service's announcement search call in an Observable with the common
 * scheduler transformer applied, and holds no state of its own.
 */
package com.solmeza.serviceengineer.announcement.model

import com.solmeza.serviceengineer.announcement.bean.AnnounceListBean
import com.solmeza.serviceengineer.announcement.bean.AnnounceListParams
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class AnnounceFragModel : BaseModel() {

    //请求公告列表
    fun fetchAnnounceList(params: AnnounceListParams): Observable<AnnounceListBean>{
        // The params object is handed to the service unchanged.
        return RetrofitFactory.instance.apiService.searchNotices(params)
            .compose(RxSchedulers.schedulerObservableHelper())
    }



}

/*
 * Wraps two channel-clue server calls as Observables built from the shared RetrofitFactory
 * service: one fetches a clue's detail and one changes a clue's status. Neither method subscribes.
 * Each passes its arguments straight to the service call and applies the schedulerObservableHelper
 * transformer, leaving subscription and disposal to the caller.
 */
package com.solmeza.serviceengineer.mainwz.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.ChannelClueDetailResponse
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

/**
 * 渠道线索详情
 */
class ChannelClueDetailModel : BaseModel() {

    /***
     * 渠道线索详情
     */
    fun getChannelClueDetail(
       path: String, id: String
    ): Observable<ChannelClueDetailResponse> {
        return RetrofitFactory.instance
            .instanceService
            .getChannelClueInfo(path, id)
            .compose(RxSchedulers.schedulerObservableHelper())
    }

    /***
     * 更新渠道线索状态
     */
    fun updateChannelClueStatus(
       id: String, status: String, unintendedReason: String
    ): Observable<ResponseDataBean> {
        // The id, status and unintendedReason go unchanged, in that order, to the service's
        // updateCooperation call.
        return RetrofitFactory.instance
            .instanceService
            .updateCooperation(id, status, unintendedReason)
            .compose(RxSchedulers.schedulerObservableHelper())
    }
}

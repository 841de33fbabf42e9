/*
 * Wraps two ApiService calls for work orders: a list search driven by a WorkListPara, and a
 * contactTicket call for one ticket that returns a BaseResponse.
 */
package com.solmeza.serviceengineer.workorder.model

import app.api.ApiService
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.workorder.bean.WorkListPara
import com.solmeza.serviceengineer.workorder.bean.WorkorderListBean
import io.reactivex.Observable
import rxutil.RxSchedulers
import network.RetrofitFactory

class WorkOrderPendingModel : BaseModel() {

    /**
     * params is passed unchanged, so the caller fills in every search field.
     */
    fun queryWorkOrders(params: WorkListPara): Observable<WorkorderListBean> {
        return RetrofitFactory.instance.getService().searchWorkOrders(params).compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * Obtains the service through create(ApiService::class.java) rather than getService(), then
     * calls contactTicket with the id.
     */
    fun queryTicket(ticketId: String): Observable<BaseResponse> {
        return RetrofitFactory.instance.create(ApiService::class.java)
                .contactTicket(ticketId).compose(RxSchedulers.ioToMainTransformer())
    }
}

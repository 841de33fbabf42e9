/*
 * Wraps calls on RetrofitFactory.instance.service as RxJava Observables for the replay-search and
 * apply-order screens. Each method makes one service call, passes its arguments through unchanged
 * and applies RxSchedulers.ioToMainTransformer before returning. The model keeps no state of its
 * own. ReplaySearchPresenter subscribes to these streams and hands each Disposable back through
 * the model's addDisposable. Three methods send the same applyOrderType, id and remark triple to
 * different service endpoints.
 */
package com.solmeza.serviceengineer.claim.model

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.claim.bean.ApplyExtryBean
import com.solmeza.serviceengineer.claim.bean.PreApplyAuthBean
import com.solmeza.serviceengineer.claim.bean.ReplayRequestData
import com.solmeza.serviceengineer.claim.bean.ReplaySearchBean
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class ReplaySearchModel : BaseModel() {


    /**
     * Takes the same three arguments as submitApplyOrder and submitApplyRemark but refuses the
     * order (refuseApplyOrder); the three differ only in the service call.
     */
    fun submitApplyWithRemark(
        applyOrderType: String,
        id: String,
        remark: String
    ): Observable<BaseResponse> {
        return RetrofitFactory.instance.service
            .refuseApplyOrder(applyOrderType, id, remark)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * The whole ReplayRequestData is sent as it is. The caller sets paging fields such as current
     * before calling.
     */
    fun queryReplaySearchList(replayRequestData: ReplayRequestData): Observable<ReplaySearchBean> {
        return RetrofitFactory.instance.service
            .searchReplayRecords(replayRequestData)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    fun getApplyExtry(id: String): Observable<ApplyExtryBean> {
        return RetrofitFactory.instance.service
            .getApplyExtraInfo(id)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * Calls getOuterApply. getOuterPurchaseOrder and getPreApplyAuthById return the same
     * PreApplyAuthBean type, so a caller can tell the results apart only by which method it
     * called.
     */
    fun getPreApplyAuth(id: String): Observable<PreApplyAuthBean> {
        return RetrofitFactory.instance.service
            .getOuterApply(id)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    fun getOuterPurchaseOrder(id: String): Observable<PreApplyAuthBean> {
        return RetrofitFactory.instance.service
            .getOuterPurchaseOrder(id)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    fun getPreApplyAuthById(id: String): Observable<PreApplyAuthBean> {
        return RetrofitFactory.instance.service
            .getPreApplyAuthorization(id)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * Uses approveApplyOrder. submitApplyRemark below sends the same arguments to
     * rejectApplyOrder.
     */
    fun submitApplyOrder(
        applyOrderType: String,
        id: String,
        remark: String
    ): Observable<BaseResponse> {
        return RetrofitFactory.instance.service
            .approveApplyOrder(applyOrderType, id, remark)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    fun submitApplyRemark(
        applyOrderType: String,
        id: String,
        remark: String
    ): Observable<BaseResponse> {
        return RetrofitFactory.instance.service
            .rejectApplyOrder(applyOrderType, id, remark)
            .compose(RxSchedulers.ioToMainTransformer())
    }

}

/*
 * Wraps the Retrofit calls on one existing support request: detail lookup, reply remark,
 * attachment upload and delete, and evaluation. queryTechSupportDetail and updateSupportResult use
 * getDefaultService, and the other methods create ApiService directly. All apply
 * RxSchedulers.ioToMainTransformer and return unsubscribed Observables.
 */
package com.solmeza.serviceengineer.techsupport.model

import app.api.ApiService
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.techsupport.bean.TechSupportBean
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import io.reactivex.Observable
import network.RetrofitFactory
import okhttp3.MultipartBody
import rxutil.RxSchedulers

class TechSuppDetailModel : BaseModel() {

    /**
     * The parameters arrive as (remark, supportId), but replyTechSupport takes them as (supportId,
     * remark).
     */
    fun updateRemark(remark: String, supportId: String): Observable<TechSupportBean> {
        return RetrofitFactory.instance.create(ApiService::class.java)
            .replyTechSupport(supportId, remark)
            .compose(RxSchedulers.ioToMainTransformer())
    }
    /**
     * The third argument to uploadFile is always false here.
     */
    fun uploadAttachment(attachmentType:String,supportId:String,body: MultipartBody.Part):Observable<UpTechImag>{
        return RetrofitFactory.instance.create(ApiService::class.java)
            .uploadFile(attachmentType, supportId, false,body)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    fun deleteAttachment(attachmentId: String): Observable<BaseResponse> {
        return RetrofitFactory.instance.create(ApiService::class.java)
            .deleteFile(attachmentId)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * satisfied, supportId and remark are forwarded to evaluateTechSupport in that order.
     */
    fun updateSupportResult(satisfied: Boolean,supportId: String,remark:String):Observable<BaseResponse>{
        return RetrofitFactory.instance.getDefaultService()
            .evaluateTechSupport(satisfied,supportId,remark)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    fun queryTechSupportDetail(supportId: String):Observable<TechSupportBean>{
        return RetrofitFactory.instance.getDefaultService()
            .getTechSupportDetail(supportId)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

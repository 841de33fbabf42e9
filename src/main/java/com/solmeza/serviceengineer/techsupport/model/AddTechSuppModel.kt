/*
 * Wraps the Retrofit calls for a new technical-support request: VIN lookup, support types, a
 * generated support id, attachment upload and delete, and final submission. Each method creates
 * ApiService from RetrofitFactory.instance and applies RxSchedulers.ioToMainTransformer. Each
 * returns the Observable without subscribing, so the caller decides when the request runs and
 * handles its errors.
 */
package com.solmeza.serviceengineer.techsupport.model

import app.api.ApiService
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.techsupport.bean.CommitTechSupp
import com.solmeza.serviceengineer.techsupport.bean.CreatePhotoId
import com.solmeza.serviceengineer.techsupport.bean.TechSuppTypeBean
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.techsupport.bean.UpTechParms
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import io.reactivex.Observable
import network.RetrofitFactory
import okhttp3.MultipartBody
import rxutil.RxSchedulers

class AddTechSuppModel : BaseModel() {
    /**
     * The VIN string goes to getDeviceByVin unchanged; no trimming or validation happens here.
     */
    fun queryVin(vin: String): Observable<VinBean> {
        return RetrofitFactory.instance.create(ApiService::class.java)
            .getDeviceByVin(vin)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    fun getTechSuppTypes(): Observable<TechSuppTypeBean> {
        return RetrofitFactory.instance.create(ApiService::class.java)
            .getTechSupportSearchInit()
            .compose(RxSchedulers.ioToMainTransformer())
    }
    /**
     * Posts to uploadTechSupportFile. TechSuppDetailModel's version calls uploadFile with an extra
     * false argument instead.
     */
    fun uploadAttachment(attachmentType:String,supportId:String,body: MultipartBody.Part):Observable<UpTechImag>{
        return RetrofitFactory.instance.create(ApiService::class.java)
            .uploadTechSupportFile(attachmentType, supportId,body)
            .compose(RxSchedulers.ioToMainTransformer())
    }
    /**
     * Same deleteFile endpoint as TechSuppDetailModel.deleteAttachment; the id is passed as given.
     */
    fun deleteAttachment(attachmentId: String): Observable<BaseResponse> {
        return RetrofitFactory.instance.create(ApiService::class.java)
            .deleteFile(attachmentId)
            .compose(RxSchedulers.ioToMainTransformer())
    }
    fun commitTechSupport(updaparms: UpTechParms):Observable<CommitTechSupp>{
        return RetrofitFactory.instance.create(ApiService::class.java)
            .commitTechSupport(updaparms)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * Calls generateSupportId and emits a CreatePhotoId.
     */
    fun createPhotoId():Observable<CreatePhotoId>{
        return RetrofitFactory.instance.create(ApiService::class.java)
            .generateSupportId()
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

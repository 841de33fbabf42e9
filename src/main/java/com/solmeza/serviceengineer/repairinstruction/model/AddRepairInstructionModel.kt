/*
 * Wraps the network calls for VIN lookup, suggestion detail, attachment upload and delete,
 * suggestion submission and number generation. Each method builds one API Observable, passes it
 * through RxSchedulers.ioToMainTransformer and returns it, and no state is kept between calls. The
 * lookups go through RetrofitFactory.instance.api. Upload, delete and submit get their service
 * from create(ApiService::class.java).
 */
package com.solmeza.serviceengineer.repairinstruction.model

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.repairinstruction.bean.AddRepairInsParas
import com.solmeza.serviceengineer.repairinstruction.bean.GeneratorSuggestNum
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestDetailBean
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import io.reactivex.Observable
import network.RetrofitFactory
import okhttp3.MultipartBody
import rxutil.RxSchedulers
import app.api.ApiService

class AddRepairInstructionModel : BaseModel() {

    fun getVehicleByVin(vin: String): Observable<VinBean> {
        return RetrofitFactory.instance.api.getDeviceByVin( vin)
                .compose(RxSchedulers.ioToMainTransformer())
    }

    fun getRepairSuggestDetail(id: String): Observable<RepairSuggestDetailBean> {
        return RetrofitFactory.instance.api
            .getRepairSuggestDetail(id)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * The four arguments are forwarded to uploadFile unchanged, so the caller must build the
     * multipart part in full.
     */
    fun uploadAttachment(
        attachmentType: String, supportId: String, sourceFilenameFlag: Boolean,
        body: MultipartBody.Part
    ): Observable<UpTechImag> {
        return RetrofitFactory.instance.create(ApiService::class.java)
            .uploadFile(
                attachmentType, supportId, sourceFilenameFlag,
                body
            )
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * Only the attachment id is sent, and the reply is the generic BaseResponse.
     */
    fun deleteAttachment(attachmentId: String): Observable<BaseResponse> {
        return RetrofitFactory.instance.create(ApiService::class.java)
            .deleteFile(attachmentId)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    fun addRepairInstruction(body: AddRepairInsParas): Observable<BaseResponse> {
        return RetrofitFactory.instance.create(ApiService::class.java)
            .submitRepairSuggest(body)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * Takes no input; the suggestion number comes entirely from the server response.
     */
    fun getGeneratorSuggestNum(): Observable<GeneratorSuggestNum> {
        return RetrofitFactory.instance.api
            .generateSuggestNum()
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

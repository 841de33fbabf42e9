/*
 * Uploads one fault photo as a multipart request through ApiService.uploadFaultFile, and serves as
 * the FaultImageApi model that RepairePhotoPresenter creates.
 */
package com.solmeza.serviceengineer.workorder.model

import app.api.ApiService
import app.workorder.FaultImageApi
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.workorder.bean.UploadFaultImg
import io.reactivex.Observable
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rxutil.RxSchedulers
import network.RetrofitFactory

class RepairePhotoModel : BaseModel(),FaultImageApi{

    override fun uploadFaultImage(attachmentType: String, faultPrincipalId: String, flag: Boolean, file: File): Observable<UploadFaultImg> {
        // The whole file becomes the part body, with media type multipart/form-data.
        var requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The server receives it as the form field "file", with the local file name as its
        // filename.
        var body = MultipartBody.Part.createFormData("file", file.name, requestFile);
        return RetrofitFactory.instance.create(ApiService::class.java)
                .uploadFaultFile(attachmentType,faultPrincipalId,flag,body)
                .compose(RxSchedulers.ioToMainTransformer())
    }

}

/*
 * Gives the watermark-logo screens three network calls: a multipart image upload, a fetch of a
 * logo item, and a submit of a request body the caller has already built. Each call creates its
 * ApiService from the RetrofitFactory instance and applies RxSchedulers.ioToMainTransformer to the
 * returned Observable.
 */
package com.solmeza.serviceengineer.home.model

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.UploadImageBean
import com.solmeza.serviceengineer.home.bean.WaterMarkLogoItemBaseBean
import io.reactivex.Observable
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import network.RetrofitFactory
import app.api.ApiService
import rxutil.RxSchedulers

class WaterMarkLogoSelectModel : BaseModel() {
    fun uploadLogo(file: File): Observable<UploadImageBean> {
        // The whole file becomes the request body under the multipart/form-data media type. The
        // part is named "file" and carries the file's own name as its filename.
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val part = MultipartBody.Part.createFormData("file", file.name, body)
        return RetrofitFactory.getInstence().create(ApiService::class.java)
            .uploadImage(part)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    fun fetchLogoItem(
        providerType: String,
        positionNo: String,
        clientId: String
    ): Observable<WaterMarkLogoItemBaseBean> =
        RetrofitFactory.getInstence().create(ApiService::class.java)
            .getCameraAdvert(providerType, positionNo, clientId)
            .compose(RxSchedulers.ioToMainTransformer())

    /**
     * The caller builds and encodes requestBody, and it is forwarded as it is.
     */
    fun submitWaterMarkConfig(requestBody: RequestBody): Observable<BaseResponse> =
        RetrofitFactory.getInstence().create(ApiService::class.java)
            .addCameraAdvert(requestBody)
            .compose(RxSchedulers.ioToMainTransformer())
}

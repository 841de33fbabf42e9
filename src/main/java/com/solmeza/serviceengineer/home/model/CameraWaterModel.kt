/*
 * Network access for the camera watermark screen, using the advert API service. Each method hands
 * its arguments to one endpoint and composes the result with RxSchedulers.ioToMainTransformer().
 * It keeps no state.
 */
package com.solmeza.serviceengineer.home.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.BannerBaseBean
import com.solmeza.serviceengineer.home.bean.SavePhotoBean
import com.solmeza.serviceengineer.home.bean.UploadPhotoBaseBean
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rxutil.RxSchedulers
import network.RetrofitFactory

class CameraWaterModel: BaseModel() {

    /**
     * The caller builds the request body; it is passed through unchanged.
     */
    fun savePhoto(requestBody: RequestBody): Observable<SavePhotoBean> {
        return RetrofitFactory.instance.getAdvertApiService().addPhotoInfo(
            requestBody
        ).compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * The three strings go to getAdvertPush in the same order.
     */
    fun getBanner(providerType: String, positionNo: String, clientId: String): Observable<BannerBaseBean> {
        return RetrofitFactory.instance.getAdvertApiService().getAdvertPush(
            providerType,positionNo,clientId
        ).compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * The caller builds the multipart part, unlike FeedBackModel, which wraps a File itself.
     */
    fun uploadPhoto(requestBody: MultipartBody.Part): Observable<UploadPhotoBaseBean> {
        return RetrofitFactory.instance.getAdvertApiService().uploadPhotoImage(
            requestBody
        ).compose(RxSchedulers.ioToMainTransformer())
    }

}

/*
 * Network calls for the feedback screens: listing feedback, fetching one entry, uploading an image
 * and submitting a new entry. Each method makes a single ApiService call and composes it with
 * RxSchedulers.ioToMainTransformer(). A screen would typically upload images first and then submit
 * a feedback object that refers to them, though this class does not enforce that order.
 */
package com.solmeza.serviceengineer.home.model

import app.api.ApiService
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.BusinessFeedbackVO
import com.solmeza.serviceengineer.home.bean.FeedBackAllBean
import com.solmeza.serviceengineer.home.bean.FeedBackAllRequestBean
import com.solmeza.serviceengineer.home.bean.FeedBackDetaileRequestBean
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.home.bean.UploadImageBean
import io.reactivex.Observable
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rxutil.RxSchedulers
import network.RetrofitFactory

class FeedBackModel: BaseModel() {

    fun getFeedBackList(feedBackAllRequestBean: FeedBackAllRequestBean): Observable<FeedBackAllBean> {
        return RetrofitFactory.instance.getApiService().listFeedbacks(
            feedBackAllRequestBean
        ).compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * The file is wrapped as a multipart form field named "file", keeping its own file name. For
     * example, /x/a.jpg is sent as part "file" with filename "a.jpg".
     */
    fun uploadImage(file: File): Observable<UploadImageBean> {
        val requestFile: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)

        val body: MultipartBody.Part = MultipartBody.Part.createFormData("file",file.name, requestFile)
        val apiService = RetrofitFactory.instance.getApiService(ApiService::class.java)
        return apiService.uploadImage(body).compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * The service is obtained through the class-argument overload of getApiService, as in
     * uploadImage.
     */
    fun submitFeedBack(businessFeedbackVO: BusinessFeedbackVO): Observable<ResponseDataBean> {
        val apiService = RetrofitFactory.instance.getApiService(ApiService::class.java)
        return apiService.addBusinessFeedback(businessFeedbackVO).compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * feedbackId is passed as-is to getFeedbackDetail.
     */
    fun getFeedBackDetail(feedbackId: String): Observable<FeedBackDetaileRequestBean> {
        return RetrofitFactory.instance.getApiService().getFeedbackDetail(feedbackId).compose(RxSchedulers.ioToMainTransformer())
    }

}

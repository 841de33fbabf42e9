/*
 * Supports finishing a drive: it uploads an image file as multipart form data, updates the
 * schedule status and reads car run info. Every method returns an Observable composed with
 * RxSchedulers.ioToMainTransformer(), and no state is kept between calls.
 */
package com.solmeza.serviceengineer.mainwz.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.home.bean.UploadImageBean
import com.solmeza.serviceengineer.mainwz.bean.CarInfoBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.ChangeTestDiveOrderRequest

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import network.RetrofitFactory

import app.api.ApiService

import rxutil.RxSchedulers

class FinishDriveModel :BaseModel() {
    fun uploadFile(file: File):Observable<UploadImageBean>{
        // The whole file becomes the part body under media type multipart/form-data, and OkHttp
        // reads it when the request is written, not at this line.
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The form field is named file and the part's filename is file.name, so a File at
        // /tmp/a.jpg is sent with filename a.jpg.
        var body = MultipartBody.Part.createFormData("file", file.name, requestBody);
        // uploadImage is reached through getService(ApiService::class.java), as createPdf is in
        // ContinueDriveModel.
        return RetrofitFactory.instance.getService(
            ApiService::class.java).uploadImage(body).compose(
            RxSchedulers.ioToMainTransformer())
    }
    fun closeDrive(data:ChangeTestDiveOrderRequest):Observable<ResponseDataBean>{
        return RetrofitFactory.instance.service.updateScheduleStatus(
            data
        ).compose(RxSchedulers.ioToMainTransformer())
    }
    fun getCarInfo(vin: String):Observable<CarInfoBeanResponse>{
        return RetrofitFactory.instance.service.getRunInfoByVin(vin, true)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

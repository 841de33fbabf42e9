/*
 * Serves the start-test-drive flow: it lists assigned and unassigned vehicles, uploads images as
 * multipart parts, changes a schedule's status and requests a schedule PDF. Each method builds at
 * most one request and returns the service Observable after
 * RxSchedulers.schedulerObservableHelper() without subscribing. The four upload methods build the
 * same part and call the same uploadImage endpoint, so a caller gets the same request from any of
 * them.
 */
package com.solmeza.serviceengineer.mainwz.model

import app.api.ApiService
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.home.bean.UploadImageBean
import com.solmeza.serviceengineer.mainwz.bean.AssignedCarBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.ChangeTestDiveOrderRequest
import com.solmeza.serviceengineer.mainwz.bean.CratePdfRequest
import com.solmeza.serviceengineer.mainwz.bean.NoAssignBeanResponse
import io.reactivex.Observable
import java.io.File
import network.RetrofitFactory
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rxutil.RxSchedulers

class StartTestDriveModel : BaseModel() {

    //获取用户已分配在手经销商列表
    fun getAssignedCars(
        dealerCode: String,
        vehicleBrand: String,
        scheduleId: String
    ): Observable<AssignedCarBeanResponse> {
        // Passes vehicleBrand before dealerCode in the service call, reversing this method's
        // parameter order.
        return RetrofitFactory.instance.getService().getAssignedCar(
            vehicleBrand,
            dealerCode,
            scheduleId
        ).compose(RxSchedulers.schedulerObservableHelper())
    }

    //获取未分配的体验车列表
    fun getNoAssignSchedules(
        dealerCode: String,
        vehicleBrand: String,
        scheduleStartTime: String,
        scheduleEndTime: String,
        scheduleId: String
    ): Observable<NoAssignBeanResponse> {
        // Uses the same argument reordering: vehicleBrand, then dealerCode, then the start time,
        // end time and scheduleId in order.
        return RetrofitFactory.instance.getService().getNoAssignCar(
            vehicleBrand,
            dealerCode,
            scheduleStartTime,
            scheduleEndTime,
            scheduleId
        ).compose(RxSchedulers.schedulerObservableHelper())
    }

    //上传图片
    fun uploadImage(file: File): Observable<UploadImageBean> {
        // OkHttp reads the file only when the body is written, so a missing or unreadable file
        // makes the request fail rather than this call.
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // Wraps the body as a form field named file with file.name as the filename, for example
        // photo.jpg gives filename="photo.jpg" in the part header.
        val fileToUpload =
            MultipartBody.Part.createFormData("file", file.name, requestBody)
        return RetrofitFactory.instance.create(ApiService::class.java).uploadImage(fileToUpload).compose(RxSchedulers.schedulerObservableHelper())
    }

    /**
     * Builds the same file part as uploadImage and sends it to the same endpoint.
     */
    fun uploadImage2(file: File): Observable<UploadImageBean> {
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val fileToUpload =
            MultipartBody.Part.createFormData("file", file.name, requestBody)
        return RetrofitFactory.instance.create(ApiService::class.java).uploadImage(fileToUpload).compose(RxSchedulers.schedulerObservableHelper())
    }

    /**
     * Follows the same steps as uploadImage.
     */
    fun uploadImage3(file: File): Observable<UploadImageBean> {
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val fileToUpload =
            MultipartBody.Part.createFormData("file", file.name, requestBody)
        return RetrofitFactory.instance.create(ApiService::class.java).uploadImage(fileToUpload).compose(RxSchedulers.schedulerObservableHelper())
    }

    /**
     * Follows the same steps as uploadImage.
     */
    fun uploadImage4(file: File): Observable<UploadImageBean> {
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val fileToUpload =
            MultipartBody.Part.createFormData("file", file.name, requestBody)
        return RetrofitFactory.instance.create(ApiService::class.java).uploadImage(fileToUpload).compose(RxSchedulers.schedulerObservableHelper())
    }

    //预约单下发
    fun changeTestDriveOrder(data: ChangeTestDiveOrderRequest): Observable<ResponseDataBean> {
        // Sends the ChangeTestDiveOrderRequest unchanged to updateScheduleStatus.
        return RetrofitFactory.instance.getService().updateScheduleStatus(data)
            .compose(RxSchedulers.schedulerObservableHelper())
    }
    //预约单生成pdf
    fun createPdf(data: CratePdfRequest): Observable<ResponseDataBean> {
        // Uses create(ApiService::class.java), like the upload methods, while the list calls use
        // getService().
        return RetrofitFactory.instance.create(ApiService::class.java).createSchedulePdf(data)
            .compose(RxSchedulers.schedulerObservableHelper())
    }

}

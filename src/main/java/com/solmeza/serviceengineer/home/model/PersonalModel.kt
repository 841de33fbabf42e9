/*
 * Network calls for the personal page: voice settings, profile and label lookups, avatar upload,
 * batch status updates and device binding. Two methods build a JSON body by hand with Gson's
 * JsonObject and send it as application/json. bindDeviceUdid also reads the current userId from
 * UserSession at call time. Every method composes its Observable with
 * RxSchedulers.ioToMainTransformer().
 */
package com.solmeza.serviceengineer.home.model

import app.api.ApiService
import app.base.UserSession
import com.google.gson.JsonObject
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.FacilitatorDetailBean
import com.solmeza.serviceengineer.home.bean.PersonalLabelBean
import com.solmeza.serviceengineer.home.bean.UpLoadAvatart
import com.solmeza.serviceengineer.home.bean.VoiceBean
import com.solmeza.serviceengineer.home.bean.VoiceSetBean
import io.reactivex.Observable
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rxutil.RxSchedulers
import network.RetrofitFactory

class PersonalModel: BaseModel() {

    fun getVoice(): Observable<VoiceBean> {
        return RetrofitFactory.instance.getApiService().getVoiceConfig().compose(RxSchedulers.ioToMainTransformer())
    }

    fun getFacilitatorDetail(userId: String): Observable<FacilitatorDetailBean> {
        return RetrofitFactory.instance.getApiService().getPersonalInfo(
            userId
        ).compose(RxSchedulers.ioToMainTransformer())
    }

    fun getPersonalLabel(userId: String): Observable<PersonalLabelBean> {
        return RetrofitFactory.instance.getApiService().getUserLabel(
            userId
        ).compose(RxSchedulers.ioToMainTransformer())
    }

    // 使用 JsonObject 构造请求体
    fun batchUpdateStatus(ids: String, status: Int): Observable<BaseResponse> {
        // 使用 JsonObject 构建 JSON 数据
        val jsonObject = JsonObject().apply {
            // ids goes in as one JSON string, and status as a number. For example, ids "12" with
            // status 1 produces {"ids":"12","status":1}.
            addProperty("ids", ids)       // 添加 ids 字段
            addProperty("status", status) // 添加 status 字段，值为状态
        }

        // 使用 JSON 数据构造 RequestBody
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"), // 媒体类型：JSON
            jsonObject.toString()               // 请求体内容：JSON 字符串
        )

        // The body is posted to the freezeUsers endpoint.
        val apiService = RetrofitFactory.instance.getApiService()

        return apiService.freezeUsers(requestBody).compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * The flag is passed directly to configVoiceRemind, with no JSON wrapping.
     */
    fun setVoiceSettings(enabled: Boolean): Observable<VoiceSetBean> {

        return RetrofitFactory.instance.getApiService()
            .configVoiceRemind(enabled).compose(RxSchedulers.ioToMainTransformer())
    }

    // 将 deviceUdid 和 userId 作为 JSON 请求体传递
    fun bindDeviceUdid(deviceUdid: String): Observable<VoiceSetBean> {

        // The userId is read from UserSession when this method runs, not passed by the caller. The
        // body pairs the given device id with whichever user is current at that moment.
        val jsonObject = JsonObject().apply {
            addProperty("deviceUdid", deviceUdid)
            addProperty("userId", UserSession.instanceHolder.userId)
        }

        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            jsonObject.toString()
        )

        // The JSON body is posted to setDeviceOffline.
        return RetrofitFactory.instance.getApiService().setDeviceOffline(requestBody).compose(RxSchedulers.ioToMainTransformer())
    }

    fun uploadAvatar(
        id: String,
        type: String,
        file: File
    ): Observable<UpLoadAvatart> {
        // The multipart wrapping matches FeedBackModel.uploadImage: the field is named "file" and
        // keeps the original file name.
        val requestFile: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)

        val body: MultipartBody.Part = MultipartBody.Part.createFormData("file",file.name, requestFile)
        val apiService = RetrofitFactory.instance.getApiService(ApiService::class.java)

        // id and type travel as separate arguments next to the file part.
        return apiService.uploadAvatar(id, type, body).compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * getEmployeeDetail and the getFacilitatorDetail call below take no user id and return the
     * same bean as getFacilitatorDetail(userId).
     */
    fun getFacilitatorInfo(): Observable<FacilitatorDetailBean> {
        val apiService = RetrofitFactory.instance.getApiService(ApiService::class.java)
        return apiService.getEmployeeDetail().compose(
            RxSchedulers.ioToMainTransformer()
        )
    }

    fun getFacilitatorSummary(): Observable<FacilitatorDetailBean> {
        val apiService = RetrofitFactory.instance.getApiService(ApiService::class.java)
        return apiService.getFacilitatorDetail().compose(RxSchedulers.ioToMainTransformer())
    }

}

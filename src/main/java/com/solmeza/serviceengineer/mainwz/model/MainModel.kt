/*
 * Wraps the home-screen network calls as Observables: each method gets the service from the shared
 * RetrofitFactory instance, calls one endpoint and passes the result through
 * RxSchedulers.schedulerObservableHelper() before returning it. No method subscribes, so the
 * caller decides when a request runs and handles its errors. Most methods forward their arguments
 * unchanged, but registerDevice and checkVersion first build a JSON request body from their
 * parameters. The class keeps no state, so its calls may be made in any order.
 */
package com.solmeza.serviceengineer.mainwz.model

import app.api.ApiService
import com.google.gson.JsonObject
import com.solmeza.serviceengineer.basepackage.bean.UpdateRequestNew
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.crm.bean.AccessTokenModel
import com.solmeza.serviceengineer.finance.bean.HomeFinanceVehicleInfoBeanResponse
import com.solmeza.serviceengineer.finance.bean.HomeSevenDataBeanResponse
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.home.bean.VersionBean
import com.solmeza.serviceengineer.home.bean.VoiceSetBean
import com.solmeza.serviceengineer.mainwz.bean.ResponseIntDataBean
import com.solmeza.serviceengineer.workorder.bean.BannerBean
import io.reactivex.Observable
import network.RetrofitFactory
import okhttp3.MediaType
import okhttp3.RequestBody
import rxutil.RxSchedulers

/**
 * Holds no fields, so every method is independent and can be called repeatedly, each call building
 * a new Observable.
 */
class MainModel : BaseModel() {

    //获取banner图
    fun getBanners(): Observable<BannerBean> {
        // Reaches the service through create(ApiService::class.java) rather than getService(),
        // unlike most other methods here.
        return RetrofitFactory.instance.create(ApiService::class.java).getHomeBanners().compose(RxSchedulers.schedulerObservableHelper())
    }

    //查询管家码
    fun queryByCode(code: String):Observable<ResponseDataBean>{
        return RetrofitFactory.instance.getService().getBusinessAnalysis(code).compose(RxSchedulers.schedulerObservableHelper())
    }

    /** 查询员工角色 */
    fun queryEmployee(empNo: String):Observable<ResponseDataBean>{
        return RetrofitFactory.instance.getService().getRoleByUserName(empNo).compose(RxSchedulers.schedulerObservableHelper())
    }

    /** 获取首页7日金融数据  */
    fun getHomeSevenData(): Observable<HomeSevenDataBeanResponse> {
        return RetrofitFactory.instance.getService().getDailyAddList().compose(RxSchedulers.schedulerObservableHelper())
    }

    /**首页金融业务待办车辆信息数量  */
    fun getFinanceVehicleInfo(): Observable<HomeFinanceVehicleInfoBeanResponse> {
        return RetrofitFactory.instance.getService().getFinanceVehicleNumber().compose(RxSchedulers.schedulerObservableHelper())
    }

    //查询未读消息数量
    fun queryIntData(data:String):Observable<ResponseIntDataBean>{
        return RetrofitFactory.instance.getService().getUnreadNum(data).compose(RxSchedulers.schedulerObservableHelper())
    }

    //经销商和类型查询路径
    fun queryByDealerAndType(dealer:String,type:String):Observable<ResponseDataBean>{
        return RetrofitFactory.instance.getService().getNewAesUrl(dealer,type).compose(RxSchedulers.schedulerObservableHelper())
    }

    /**
     * Sends the caller's RequestBody as it is, so the caller must already have set its content
     * type and encoding.
     */
    fun fetchAccessToken(requestBody: RequestBody): Observable<AccessTokenModel> {
        return RetrofitFactory.instance.getService().requestAccessToken(requestBody).compose(RxSchedulers.schedulerObservableHelper())
    }

    //注册设备
    fun registerDevice(userId:String,deviceUdid:String,deviceName:String,targetPlatform:String,deviceToken:String):Observable<VoiceSetBean>{
        // Builds a flat JSON object with five string properties, for example userId "u1" gives
        // {"userId":"u1",...}. The key names are written as literals, so renaming a Kotlin
        // parameter does not change the JSON that is sent.
        val jsonObject = JsonObject()
        jsonObject.addProperty("userId", userId)
        jsonObject.addProperty("deviceUdid",deviceUdid )
        jsonObject.addProperty("deviceName", deviceName)
        jsonObject.addProperty("targetPlatform", targetPlatform)
        jsonObject.addProperty("deviceToken", deviceToken)
        // Wraps the JSON text in a body typed application/json. Because no charset is given,
        // OkHttp encodes the string as UTF-8.
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        return RetrofitFactory.instance.getService().activateDevice(body).compose(RxSchedulers.schedulerObservableHelper())
    }

    //版本检测
    fun checkVersion(updateRequestNew: UpdateRequestNew): Observable<VersionBean> {
        // Copies three fields of updateRequestNew into JSON under the same names, and no other
        // fields of the request object are sent.
        val jsonObject = JsonObject()
        jsonObject.addProperty("appVersion", updateRequestNew.appVersion)
        jsonObject.addProperty("appType", updateRequestNew.appType)
        jsonObject.addProperty("appProviderType", updateRequestNew.appProviderType)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        return RetrofitFactory.instance.getService().checkAppVersion(body).compose(RxSchedulers.schedulerObservableHelper())
    }

    fun queryStatus():Observable<ResponseDataBean>{
        return RetrofitFactory.instance.getService().getActivityIndex().compose(RxSchedulers.schedulerObservableHelper())
    }
}

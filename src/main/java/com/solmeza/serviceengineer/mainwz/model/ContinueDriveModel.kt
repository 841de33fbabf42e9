/*
 * Groups the remote calls for continuing a drive: it requests an extension by schedule id, sets a
 * new end time, creates the schedule PDF and reads car run info. Only createPdf gets its service
 * through getService(ApiService::class.java) instead of the service property. Every result is
 * composed with RxSchedulers.ioToMainTransformer().
 */
package com.solmeza.serviceengineer.mainwz.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.CarInfoBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.CratePdfRequest
import com.solmeza.serviceengineer.mainwz.bean.DelayTimeRequest

import io.reactivex.Observable

import network.RetrofitFactory

import app.api.ApiService

import rxutil.RxSchedulers

class ContinueDriveModel :BaseModel() {
    /**
     * Only scheduleId is sent, and no time value is supplied by this call.
     */
    fun continueDrive(scheduleId:String):Observable<ResponseDataBean>{
        return RetrofitFactory.instance.service.getScheduleExtendTime(scheduleId).compose(RxSchedulers.ioToMainTransformer())
    }
    fun delayTime(data:DelayTimeRequest):Observable<ResponseDataBean>{
        return RetrofitFactory.instance.service.updateScheduleEndTime(data).compose(
            RxSchedulers.ioToMainTransformer())
    }
    fun createPdf(data:CratePdfRequest):Observable<ResponseDataBean>{
        return RetrofitFactory.instance.getService(
            ApiService::class.java).createSchedulePdf(data).compose(
            RxSchedulers.ioToMainTransformer())
    }
    fun getCarInfo(vin: String):Observable<CarInfoBeanResponse>{
        // Uses the same call with the same fixed true flag as CarMonitorModel.getCarInfo.
        return RetrofitFactory.instance.service.getRunInfoByVin(vin, true)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

/*
 * Closes a drive by sending a ChangeTestDiveOrderRequest to updateScheduleStatus and returning the
 * composed Observable of ResponseDataBean.
 */
package com.solmeza.serviceengineer.mainwz.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.ChangeTestDiveOrderRequest

import io.reactivex.Observable

import network.RetrofitFactory

import rxutil.RxSchedulers

class CloseDriveModel :BaseModel() {
    /**
     * The request is passed on as given, and FinishDriveModel.closeDrive makes this same call.
     */
    fun closeDrive(data: ChangeTestDiveOrderRequest):Observable<ResponseDataBean>{
        return RetrofitFactory.instance.service.updateScheduleStatus(
            data
        ).compose(RxSchedulers.ioToMainTransformer())
    }
}

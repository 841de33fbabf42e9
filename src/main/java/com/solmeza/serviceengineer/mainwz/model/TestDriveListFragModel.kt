/*
 * Requests one page of the test-drive list, filtered by schedule status, vehicle brand and dealer
 * code, and returns the unsubscribed Observable after RxSchedulers.schedulerObservableHelper().
 */
package com.solmeza.serviceengineer.mainwz.model

import app.api.ApiService
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.mainwz.bean.TestDriveListBeanResponse
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class TestDriveListFragModel: BaseModel() {


    //获取试驾单列表
    fun getTestDriveList(page:Int,size:Int,scheduleStatus:Int,vehicleBrand:Int,dealerCode:String):Observable<TestDriveListBeanResponse>{
        // Forwards the arguments in declaration order. The status and brand filters are Ints,
        // while dealerCode is a String.
        return RetrofitFactory.instance.create(ApiService::class.java).getTestDrivePage(page,size, scheduleStatus,vehicleBrand,dealerCode).compose(RxSchedulers.schedulerObservableHelper())
    }
}

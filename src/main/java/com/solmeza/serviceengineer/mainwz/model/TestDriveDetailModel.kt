/*
 * Supplies the test-drive detail screen with three server calls: the schedule's detail for a
 * dealer, a call keyed only by the schedule id, and the vehicle's run data by VIN. Each method
 * builds its Observable from the shared RetrofitFactory service and applies the
 * schedulerObservableHelper transformer. None of them subscribes; that is left to the caller.
 */
package com.solmeza.serviceengineer.mainwz.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.CarInfoBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.TestDriveDetailBean
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

/**
 * 试驾详情
 */
class TestDriveDetailModel : BaseModel() {

    /**
     * 获取试驾详情
     */
    fun getTestDriveDetail(
        scheduleId: String,
        dealerCode: String
    ): Observable<TestDriveDetailBean> {
        return RetrofitFactory.instance
            .instanceService
            .getTestDriveDetail(scheduleId, dealerCode)
            .compose(RxSchedulers.schedulerObservableHelper())
    }

    /**
     * 获取试驾结果
     */
    fun getTestDriveResult(
        scheduleId: String
    ): Observable<ResponseDataBean> {
        // This calls the service's syncScheduleToCrm with the schedule id alone.
        return RetrofitFactory.instance
            .instanceService
            .syncScheduleToCrm(scheduleId)
            .compose(RxSchedulers.schedulerObservableHelper())
    }

    /**
     * 获取车辆信息
     */
    fun getCarInfo(
        vin: String
    ): Observable<CarInfoBeanResponse> {
        // The second argument is always true here, so callers choose only the VIN.
        return RetrofitFactory.instance
            .instanceService
            .getRunInfoByVin(vin, true)
            .compose(RxSchedulers.schedulerObservableHelper())
    }

}

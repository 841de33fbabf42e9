/*
 * Backs the follow-record screen: it lists unassigned and assigned vehicles for a dealer, brand
 * and schedule, and posts a FollowRecordRequest through addDrivingTrack. Each method returns the
 * unsubscribed service Observable after RxSchedulers.schedulerObservableHelper().
 */
package com.solmeza.serviceengineer.mainwz.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.AssignedCarBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.FollowRecordRequest
import com.solmeza.serviceengineer.mainwz.bean.NoAssignBeanResponse
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class NewFollowRecordModel : BaseModel() {

    //获取未分配的体验车列表
    fun getNoAssignSchedules(
        dealerCode: String,
        vehicleBrand: String,
        scheduleStartTime: String,
        scheduleEndTime: String,
        scheduleId: String
    ): Observable<NoAssignBeanResponse> {
        // Passes vehicleBrand before dealerCode, the reverse of this method's own parameter order.
        // Both are Strings, so swapping them by mistake would still compile.
        return RetrofitFactory.instance.getService().getNoAssignCar(
            vehicleBrand,
            dealerCode,
            scheduleStartTime,
            scheduleEndTime,
            scheduleId
        ).compose(RxSchedulers.schedulerObservableHelper())
    }

    //添加新跟进记录
    fun addFollowRecord(param: FollowRecordRequest): Observable<ResponseDataBean> {
        // Sends the request object as given, and no fields are checked or filled in here.
        return RetrofitFactory.instance.getService().addDrivingTrack(param).compose(RxSchedulers.schedulerObservableHelper())
    }

    //获取已分配的经销商车辆列表
    fun getAssignedCars(
        dealerCode: String,
        vehicleBrand: String,
        scheduleId: String
    ): Observable<AssignedCarBeanResponse> {
        // Uses the same reordering as above: vehicleBrand first, then dealerCode, then scheduleId.
        return RetrofitFactory.instance.getService().getAssignedCar(
            vehicleBrand,
            dealerCode,
            scheduleId
        ).compose(RxSchedulers.schedulerObservableHelper())
    }
}

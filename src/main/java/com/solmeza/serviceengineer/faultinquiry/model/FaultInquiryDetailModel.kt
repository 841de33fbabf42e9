/*
 * Builds the network requests for the fault detail screen: queryFinanceLockFlag,
 * getVehicleRealTimeData and getFaultCodeDetail each take an API service from
 * RetrofitFactory.instance, call one endpoint and apply the shared RxSchedulers transformer.
 * Nothing is subscribed here; FaultInquiryDetailPresenter subscribes and hands each Disposable
 * back to this model through addDisposable.
 */
package com.solmeza.serviceengineer.faultinquiry.model

import app.api.ApiService
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.faultinquiry.bean.FaultCodeDetailBeanResponse
import com.solmeza.serviceengineer.faultinquiry.bean.VehicleRealTimeDataBeanResponse
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanRequest
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanResponse
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class FaultInquiryDetailModel : BaseModel() {

    fun queryFinanceLockFlag(parms: FinanceLockFlagBeanRequest):Observable<FinanceLockFlagBeanResponse> {
        // The service is obtained with create(ApiService::class.java), while the other two methods
        // use apiService().
        return RetrofitFactory.instance.create(ApiService::class.java)
            .getFinanceLockFlag(parms)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * 获取整车实时数据
     */
    fun getVehicleRealTimeData(vin:String):Observable<VehicleRealTimeDataBeanResponse>{
        return RetrofitFactory.instance.apiService().getVehicleInfoAndRealtime(vin).compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * 获取故障码列表
     */
    fun getFaultCodeDetail(vin: String,agreement: String):Observable<FaultCodeDetailBeanResponse>{
        // vin and agreement are forwarded unchanged and in this order.
        return RetrofitFactory.instance.apiService().getVehicleFaultList(vin,agreement)
            .compose(RxSchedulers.ioToMainTransformer())
    }

}

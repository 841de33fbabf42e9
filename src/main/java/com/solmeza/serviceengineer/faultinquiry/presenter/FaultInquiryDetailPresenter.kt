/*
 * Drives the fault detail screen by loading three things for a vin: the finance lock flag, the
 * real-time vehicle data and the fault code list. Each load method does nothing when getModel()
 * returns null. Otherwise it subscribes a ResponseObserver whose onSubscribe registers the
 * Disposable with the model, and whose onSuccess hands the payload to the view only when getView()
 * is not null. Only the finance lock observer receives the view in its constructor; the other two
 * are built without it.
 */
package com.solmeza.serviceengineer.faultinquiry.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.faultinquiry.bean.FaultCodeDetailBeanResponse
import com.solmeza.serviceengineer.faultinquiry.bean.VehicleRealTimeDataBeanResponse
import com.solmeza.serviceengineer.faultinquiry.model.FaultInquiryDetailModel
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanRequest
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanResponse
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import app.view.FaultInquiryView

class FaultInquiryDetailPresenter : BasePresenter<FaultInquiryDetailModel,FaultInquiryView>() {

    /**
     * 车辆财务锁车状态
     */
    fun loadFinanceLockFlag(vin:String){
        getModel()?.let { model ->
            model.queryFinanceLockFlag(FinanceLockFlagBeanRequest().apply {
                // If vinList is null, the ?. call skips the add and the request is sent without
                // this vin.
                this.vinList?.add(vin)
            })
                .subscribe(object : ResponseObserver<FinanceLockFlagBeanResponse>(getView()) {
                    // Only the first entry of data is shown; any later entries are ignored.
                    override fun onSuccess(t: FinanceLockFlagBeanResponse) {
                        // An empty list or a null first element
                        // is filtered here.
                        if (t.data.getOrNull(0) != null){
                            val bean = t.data.getOrNull(0)
                            bean?.let {
                                getView()?.showFinanceLockFlag(it)
                            }
                        }
                    }
                    // super.onSubscribe runs first, then the model keeps the Disposable so that it
                    // can end the request later.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }
                })
        }
    }
    /**
     * 获取整车实时数据
     */
    fun loadVehicleRealTimeData(vin:String){
        getModel()?.let { model ->
            model.getVehicleRealTimeData(vin).subscribe(
                object :ResponseObserver<VehicleRealTimeDataBeanResponse>(){
                    // The whole response payload is passed to showRealTimeData; no field is
                    // checked here.
                    override fun onSuccess(t: VehicleRealTimeDataBeanResponse) {
                        val bean = t.data
                        bean?.let {
                            getView()?.showRealTimeData(it)
                        }
                    }
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }
                    // This only delegates, so error handling is whatever ResponseObserver does
                    // without a view.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                }
            )
        }
    }
    /**
     * 获取故障码列表
     */
    fun loadFaultCodeDetail(vin: String,agreement:String){
        getModel()?.let { model ->
            model.getFaultCodeDetail(vin,agreement).subscribe(
                object :ResponseObserver<FaultCodeDetailBeanResponse>(){
                    // The list goes to showFaultCodeDetail as it is, with no filtering or sorting.
                    override fun onSuccess(t: FaultCodeDetailBeanResponse) {
                        val bean = t.data
                        bean?.let {
                            getView()?.showFaultCodeDetail(it)
                        }
                    }
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                }
            )
        }
    }
    /**
     * A new FaultInquiryDetailModel is returned on each call.
     */
    override fun createModel(): FaultInquiryDetailModel {
        return FaultInquiryDetailModel()
    }
}

/*
 * Implements WorkOrderApi for creating a work order. Each method forwards its arguments to one
 * ApiService call, obtained through RetrofitFactory.instance.getService, and returns that
 * Observable composed with RxSchedulers.ioToMainTransformer(). The class holds no fields, so its
 * methods share no state and put no order on calls. The VIN lookups for device info, faults,
 * campaigns and the fuzzy device search take only strings. Ticket number generation takes no
 * argument, and order submission takes a full OrderCommitParams.
 */
package com.solmeza.serviceengineer.workorder.model

import app.api.ApiService
import app.workorder.WorkOrderApi
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import com.solmeza.serviceengineer.workorder.bean.CarFaultBean
import com.solmeza.serviceengineer.workorder.bean.CommitOrderBean
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanRequest
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanResponse
import com.solmeza.serviceengineer.workorder.bean.OrderCommitParams
import com.solmeza.serviceengineer.workorder.bean.ServiceActivitiseBean
import com.solmeza.serviceengineer.workorder.bean.TicketNumBean
import com.solmeza.serviceengineer.workorder.bean.VinOrEngineCodeListPara
import io.reactivex.Observable
import rxutil.RxSchedulers
import network.RetrofitFactory

/**
 * 此model只处理新建工单的相关请求
 */
class WorkOrderAddModel : BaseModel(), WorkOrderApi {
    override fun requestFinanceLockFlag(parms: FinanceLockFlagBeanRequest): Observable<FinanceLockFlagBeanResponse> {
        // This uses the same getFinanceLockFlag call that
        // WorkOrderDetaileModel.requestFinanceLockState reaches, but gets the service through
        // getService(ApiService::class.java) rather than create().
        return RetrofitFactory.instance.getService(ApiService::class.java).getFinanceLockFlag(parms)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    override fun requestTicketNum(): Observable<TicketNumBean> {
        // Asks the server to generate a new ticket number and sends no arguments.
        return RetrofitFactory.instance.getService(ApiService::class.java).generateTicketNumber()
            .compose(RxSchedulers.ioToMainTransformer())
    }

    override fun commitOrder(orderCommitParams: OrderCommitParams): Observable<CommitOrderBean> {
        return RetrofitFactory.instance.getService(ApiService::class.java)
            .commitWorkOrder(orderCommitParams)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    override fun requestServiceActivities(vin: String): Observable<ServiceActivitiseBean> {
        return RetrofitFactory.instance.getService(ApiService::class.java)
            .searchCampaignsByVin(vin)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    override fun requestVinOrEngineCodes(
        vin: String,
        engineCode: String
    ): Observable<VinOrEngineCodeListPara> {
        // Both vin and engineCode go to searchDevicesFuzzy together, and neither is checked or
        // dropped here when empty.
        return RetrofitFactory.instance.getService(ApiService::class.java)
            .searchDevicesFuzzy(vin, engineCode)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    override fun requestVinInfo(vin: String): Observable<VinBean> {
        return RetrofitFactory.instance.getService(ApiService::class.java).getDeviceByVin(vin)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    override fun requestCarFault(vin: String): Observable<CarFaultBean> {
        // Fetches the vehicle faults for the given VIN through getVehicleFaults.
        return RetrofitFactory.instance.getService(ApiService::class.java).getVehicleFaults(vin)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

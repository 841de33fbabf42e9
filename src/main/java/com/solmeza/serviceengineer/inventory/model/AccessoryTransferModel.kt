/*
 * Exposes the transfer-order requests of the shared API client as Observables. Each method passes
 * its arguments straight to one endpoint and composes the common scheduler transformer. The class
 * holds no state of its own, so the methods do not depend on each other or on call order.
 */
package com.solmeza.serviceengineer.inventory.model

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.inventory.bean.AccessoryTransBean
import com.solmeza.serviceengineer.inventory.bean.AccessoryTransferParam
import com.solmeza.serviceengineer.inventory.bean.InventoryDataBean
import com.solmeza.serviceengineer.inventory.bean.ReceiveParam
import com.solmeza.serviceengineer.inventory.bean.TransferCareyParam
import com.solmeza.serviceengineer.inventory.bean.TransferDetaileBean
import com.solmeza.serviceengineer.inventory.bean.TransferSubmitParam
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

/**
 * Every call runs the request on the io scheduler and delivers on the main thread through
 * RxSchedulers.ioToMainTransformer(), so subscribers may touch views directly.
 */
class AccessoryTransferModel : BaseModel() {
    //查询收货地址
    fun searchAddresses(params: ReceiveParam):Observable<InventoryDataBean>{
        // Issues the same request as InventoryDetaileModel.searchAddresses.
        return RetrofitFactory.instance.api.searchAddresses(params).compose(RxSchedulers.ioToMainTransformer())
    }

    //获取下拉选接口
    fun getSysDictBranch(sysDictCode: String):Observable<BranchCompany>{
        return RetrofitFactory.instance.api.getSysDictBranch(sysDictCode).compose(RxSchedulers.ioToMainTransformer())
    }

    //查询调货列表
    fun searchAllotOrder(params: AccessoryTransferParam): Observable<AccessoryTransBean>{
        return RetrofitFactory.instance.api.searchAllotOrder(params).compose(RxSchedulers.ioToMainTransformer())

    }
    //查询调货单详情
    fun getAllotOrderDetail(id:String):Observable<TransferDetaileBean>{
        // Looks an order up by its id string alone.
        return RetrofitFactory.instance.api.getAllotOrderDetail(id).compose(RxSchedulers.ioToMainTransformer())

    }
    /**
     * Returns Observable<Any>, so subscribers get an untyped body and must cast it themselves,
     * unlike the BaseResponse calls below.
     */
    fun submitAllotOrder(params: TransferSubmitParam): Observable<Any>{

        return RetrofitFactory.instance.api.submitAllotOrder(params).compose(RxSchedulers.ioToMainTransformer())

    }

    /**
     * Sends the carrier and delivery fields held in TransferCareyParam.
     */
    fun updateDeliveryInfo(params: TransferCareyParam): Observable<BaseResponse>{

        return RetrofitFactory.instance.api.updateDeliveryInfo(params).compose(RxSchedulers.ioToMainTransformer())

    }

    //签收确认
    fun signAllotOrder(id: String): Observable<BaseResponse>{
        // Confirms receipt by order id only.
        return RetrofitFactory.instance.api.signAllotOrder(id).compose(RxSchedulers.ioToMainTransformer())

    }

    //审批
    fun approveAllotOrder(params: TransferSubmitParam): Observable<BaseResponse>{

        return RetrofitFactory.instance.api.approveAllotOrder(params).compose(RxSchedulers.ioToMainTransformer())

    }

}

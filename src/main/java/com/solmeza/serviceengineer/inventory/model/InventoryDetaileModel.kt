/*
 * Wraps the stock-publicity detail requests as Observables switched through
 * RxSchedulers.ioToMainTransformer(). The requests cover fetching an order, searching addresses,
 * submitting or withdrawing items, uploading an attachment and looking up regions. Some methods
 * use the client's api property, and others create an ApiService from the same factory. No state
 * is kept between calls.
 */
package com.solmeza.serviceengineer.inventory.model

import app.api.ApiService
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.inventory.bean.InvemtorySubmitParam
import com.solmeza.serviceengineer.inventory.bean.InventoryDataBean
import com.solmeza.serviceengineer.inventory.bean.InventoryOpenItemBean
import com.solmeza.serviceengineer.inventory.bean.OpenDataItem
import com.solmeza.serviceengineer.inventory.bean.ReceiveParam
import com.solmeza.serviceengineer.inventory.bean.ReginBean
import com.solmeza.serviceengineer.inventory.bean.SubmitDateBean
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import io.reactivex.Observable
import network.RetrofitFactory
import okhttp3.MultipartBody
import rxutil.RxSchedulers

class InventoryDetaileModel : BaseModel() {

    fun getStockPublicityOrder(id:String): Observable<InventoryOpenItemBean> {
        return RetrofitFactory.instance.api.getStockPublicityOrder(id).compose(RxSchedulers.ioToMainTransformer())

    }

    fun searchAddresses(params: ReceiveParam):Observable<InventoryDataBean>{
        return RetrofitFactory.instance.api.searchAddresses(params).compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * Reaches the service through create(ApiService::class.java) rather than the api property used
     * by the methods above.
     */
    fun submitStockPublicityOrder(params:InvemtorySubmitParam):Observable<SubmitDateBean>{
        return RetrofitFactory.instance.create(ApiService::class.java).submitStockPublicityOrder(params).compose(RxSchedulers.ioToMainTransformer())
    }

    fun withdrawStockItem(params:OpenDataItem):Observable<BaseResponse>{
        return RetrofitFactory.instance.create(ApiService::class.java).withdrawStockItem(params).compose(RxSchedulers.ioToMainTransformer())
    }

    fun uploadFile(attachmentType:String,supportId:String,body: MultipartBody.Part):Observable<UpTechImag>{
        // Forwards attachmentType and supportId, a fixed false as the third argument, then the
        // multipart body.
        return RetrofitFactory.instance.create(ApiService::class.java).uploadFile(attachmentType,supportId,false,body).compose(RxSchedulers.ioToMainTransformer())
    }
    fun getRegionByBranch(id: String,branchId: String): Observable<ReginBean> {

        // Passes id first and branchId second, in the endpoint's argument order.
        return RetrofitFactory.instance.api.getRegionByBranch(id,branchId).compose(RxSchedulers.ioToMainTransformer())
    }

}

/*
 * Wraps the server calls used when creating a part inquiry: loading an existing inquiry, looking
 * up the branch dictionary, getting a suggested number, looking up a VIN, uploading and deleting
 * fault photos, and submitting. Each method builds one request and returns its Observable after
 * RxSchedulers.schedulerObservableHelper(). The model keeps no state, so the caller subscribes and
 * decides the order of calls.
 */
package com.solmeza.serviceengineer.partsearch.model

import app.api.ApiService
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.partsearch.bean.PartSearchDetailBean
import com.solmeza.serviceengineer.partsearch.bean.PartSearchParams
import com.solmeza.serviceengineer.repairinstruction.bean.GeneratorSuggestNum
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import io.reactivex.Observable
import network.RetrofitFactory
import okhttp3.MultipartBody
import rxutil.RxSchedulers

/**
 * 新增配件查询 界面
 */
class AddPartSearchModel : BaseModel() {


    // 获取查图单详情
    fun getPartDetail(id:String): Observable<PartSearchDetailBean> {
       return RetrofitFactory.instance.api.getPartSearchDetail(id).compose(RxSchedulers.schedulerObservableHelper())
    }

    // 获取分公司 ，以备分公司命名 接口
    fun getBranchCompany(sysDictCode: String): Observable<BranchCompany> {
        // The dictionary code picks which branch list the server returns.
        return RetrofitFactory.instance.api.getSysDictBranch(sysDictCode).compose(RxSchedulers.schedulerObservableHelper())
    }

    //提交配件询价
    fun submitPartSearch(parms: PartSearchParams):Observable<BaseResponse> {
        // The params go out exactly as the caller built them, and the reply is only the
        // BaseResponse envelope.
        return RetrofitFactory.instance.api.submitPartSearch(parms).compose(RxSchedulers.schedulerObservableHelper())
    }

    //添加故障照片
    fun uploadAttachment(
        attachmentType: String,
        supportId: String,
        body: MultipartBody.Part
    ): Observable<UpTechImag> {
        // Upload and delete get the service from create(ApiService::class.java) instead of the
        // shared api property used elsewhere. The third uploadFile argument is fixed to false for
        // every upload here.
        return RetrofitFactory.instance
            .create(ApiService::class.java)
            .uploadFile(attachmentType,supportId,false,body).compose(RxSchedulers.schedulerObservableHelper())
    }

    /**
     * 删除附件
     */
    fun deleteAttachment(attachmentId:String):Observable<BaseResponse>{
        return  RetrofitFactory.instance
                .create(ApiService::class.java)
                .deleteFile(attachmentId)
                .compose(RxSchedulers.schedulerObservableHelper())
    }

    /**
     * Takes no input; the server produces the suggested inquiry number.
     */
    fun getGeneratorSuggestNum(
    ):Observable<GeneratorSuggestNum>{
        return RetrofitFactory.instance.api.generateInquiryNum().compose(RxSchedulers.schedulerObservableHelper())
    }


    //查询vin码
    fun getVinInfo(vin: String): Observable<VinBean> {
        // The vin is forwarded unchanged; this model does no trimming, length check or empty
        // check.
        return RetrofitFactory.instance.api.getDeviceByVin(vin).compose(RxSchedulers.schedulerObservableHelper())
    }


}

/*
 * Wraps the calls behind the part inquiry detail screen: loading one inquiry by id, looking up the
 * branch dictionary, resubmitting the inquiry and sending supplier feedback. Three of these call
 * the same endpoints with the same arguments as AddPartSearchModel, so a server change to those
 * affects both models. Nothing is cached between calls.
 */
package com.solmeza.serviceengineer.partsearch.model

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.partsearch.bean.PartSearchDetailBean
import com.solmeza.serviceengineer.partsearch.bean.PartSearchParams
import com.solmeza.serviceengineer.partsearch.bean.SearchPartFeedBack
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

/**
 * 配件查询 界面
 */
class PartSearchDetailModel : BaseModel() {

    //供应商反馈提交
    fun submitFeedBack(params: SearchPartFeedBack):Observable<BaseResponse> {
        // The feedback params are sent unchanged and only the BaseResponse envelope comes back, so
        // no feedback record is returned.
        return RetrofitFactory.instance.api.submitProviderFeedback(params).compose(RxSchedulers.schedulerObservableHelper())
    }

    //提交配件询价
    fun submitPartSearch(parms: PartSearchParams):Observable<BaseResponse> {
        return RetrofitFactory.instance.api.submitPartSearch(parms).compose(RxSchedulers.schedulerObservableHelper())
    }

    // 获取分公司 ，以备分公司命名 接口
    fun getBranchCompany(sysDictCode: String): Observable<BranchCompany> {
        return RetrofitFactory.instance.api.getSysDictBranch(sysDictCode).compose(RxSchedulers.schedulerObservableHelper())
    }

    // 获取查图单详情
    fun getPartDetail(id:String): Observable<PartSearchDetailBean> {
       return RetrofitFactory.instance.api.getPartSearchDetail(id).compose(RxSchedulers.schedulerObservableHelper())
    }



}

/*
 * Builds the requests for the vehicle selection screen: the authority list and one page of the
 * vehicle list. Each request passes through the shared RxSchedulers transformer and is returned
 * unsubscribed, so FaultInquirySelectPresenter decides when it runs.
 */
package com.solmeza.serviceengineer.faultinquiry.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.faultinquiry.bean.AuthorityListBean
import com.solmeza.serviceengineer.faultinquiry.bean.VehicleListBeanResponse
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class FaultInquirySelectModel : BaseModel() {
    /**
     * 获取车系列表
     */
    fun getAuthorityList(): Observable<AuthorityListBean> {
        return RetrofitFactory.instance.apiService().getBranchAuthorities()
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * 获取车辆列表
     */
    fun getVehicleList(
        fuzzy: String,
        fuzzyType: String,
        pageNum: Int,
        pageSize: Int
    ): Observable<VehicleListBeanResponse> {
        // All four arguments are forwarded as given; the page number and size come from the
        // presenter's paging state.
        return RetrofitFactory.instance.apiService()
            .getVehiclePage(fuzzy, fuzzyType, pageNum, pageSize)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

/*
 * Wraps the dispatch server calls: posting a TruckDetailBean through updateSalesAssignment,
 * finding dealers by type, brand and region, and listing users by business unit id. Each method
 * builds its call from RetrofitFactory, composes RxSchedulers.ioToMainTransformer() and returns
 * the Observable unsubscribed, so the request is made only when the caller subscribes.
 */
package com.solmeza.serviceengineer.truckhome.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.truckhome.bean.DealerBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckDetailBean
import com.solmeza.serviceengineer.truckhome.bean.UserByBusinessIdBeanResponse

import io.reactivex.Observable

import network.RetrofitFactory

import rxutil.RxSchedulers

/**
 * 派单信息 Model，负责调用派单相关接口
 */
class DispatchInformationModel : BaseModel() {

    /**
     * 提交线索详情（派单信息）到服务端
     */
    fun submitTruckDetail(data: TruckDetailBean): Observable<ResponseDataBean> {
        // The bean goes to the server unchanged, and success or failure reaches the caller only
        // through the returned Observable.
        return RetrofitFactory.client.apiHolder().api()
            .updateSalesAssignment(data)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * 查询经销商列表
     */
    fun queryDealers(
        opportunityType: Int,
        brand: String,
        brandCategoryId: String,
        province: String,
        city: String,
        district: String
    ): Observable<DealerBeanResponse> {
        // The filters pass to findDealers in their declared order, so the two parameter lists must
        // stay aligned.
        return RetrofitFactory.client.apiHolder().api()
            .findDealers(opportunityType, brand, brandCategoryId, province, city, district)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * 查询经销商用户列表（导购员/人员）
     */
    fun queryUsersByBusinessId(businessUnitId: String): Observable<UserByBusinessIdBeanResponse> =
        RetrofitFactory.client.apiHolder().api().getUsersByBusinessId(businessUnitId).compose(RxSchedulers.ioToMainTransformer())
}

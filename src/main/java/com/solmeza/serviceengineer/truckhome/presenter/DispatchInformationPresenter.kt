/*
 * Presenter for the dispatch-information screen. It asks its model for RxJava streams of dealers
 * or business-unit users, or for a truck-detail submission, and forwards each successful payload
 * to the view. Dealers and business-unit users both reach the view through onDealersLoaded, so one
 * list callback serves both lookups. The model and view are reached through the nullable modelOf()
 * and viewOf(). When either is absent, the request is not sent or its result is dropped without
 * notice.
 */
package com.solmeza.serviceengineer.truckhome.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.truckhome.bean.DealerBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckDetailBean
import com.solmeza.serviceengineer.truckhome.bean.UserByBusinessIdBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.toDealerBean
import com.solmeza.serviceengineer.truckhome.model.DispatchInformationModel
import net.bravelin.ResponseObserver
import contract.DispatchInformationView

class DispatchInformationPresenter : BasePresenter<DispatchInformationModel, DispatchInformationView>() {
    override fun createModel(): DispatchInformationModel {
        return DispatchInformationModel()
    }


    /**
     * 根据行业品牌、行业品牌子品牌、省市区获取经销商
     */
    fun loadDealers(i: Int, brand: String, brandCategoryId: String, province: String, city: String, district: String) {
        // apply makes the model the receiver, so queryDealers below is the model's call. The six
        // filter arguments are forwarded unchanged and in the same order.
        modelOf()?.apply {
            queryDealers(i,brand, brandCategoryId,province, city,district)
                .subscribe(object : ResponseObserver<DealerBeanResponse>() {
                    override fun onSuccess(it: DealerBeanResponse) {
                        // A null data list produces no view callback. An empty list is still
                        // forwarded.
                        it.data?.let { list ->
                            viewOf()?.onDealersLoaded(list)
                        }
                    }
                })
        }
    }

    /**
     * 根据经销商组织id获取归属人员
     */
    fun loadUsersByBusinessId(businessUnitId: String) {
        modelOf()?.apply {
            queryUsersByBusinessId(businessUnitId)
                .subscribe(object : ResponseObserver<UserByBusinessIdBeanResponse>() {
                    override fun onSuccess(it: UserByBusinessIdBeanResponse) {
                        // Users of the business unit are converted with toDealerBean and passed
                        // to onDealersLoaded, so they appear in the same list as dealers.
                        it.data?.let { list ->
                            viewOf()?.onDealersLoaded(list.map { it.toDealerBean() })
                        }
                    }
                })
        }
    }


    /**
     * 提交车机详情
     */
    fun submitTruckDetail(data: TruckDetailBean) {
        modelOf()?.apply {
            submitTruckDetail(data)
                .subscribe(object : ResponseObserver<ResponseDataBean>() {
                    override fun onSuccess(it: ResponseDataBean) {
                        // The outcome is forwarded whether or not the response carries data. A
                        // null result becomes an empty string through orEmpty().
                        viewOf()?.onDispatchResult(it.result.orEmpty())
                    }
                })
        }
    }

}

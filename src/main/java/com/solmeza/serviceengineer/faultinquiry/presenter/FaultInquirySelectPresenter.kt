/*
 * Drives the vehicle selection screen: it loads the authority list and pages through the vehicle
 * list filtered by a fuzzy term and type. pageNum is kept between calls. A refresh resets it to 1,
 * and a load more advances it before the request is sent. A successful page is wrapped in a
 * PagedResult for the view. A failed load more moves pageNum back, but only if no later call has
 * changed it.
 */
package com.solmeza.serviceengineer.faultinquiry.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.faultinquiry.bean.AuthorityListBean
import com.solmeza.serviceengineer.faultinquiry.bean.VehicleListBean
import com.solmeza.serviceengineer.faultinquiry.bean.VehicleListBeanResponse
import com.solmeza.serviceengineer.faultinquiry.model.FaultInquirySelectModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import paging.PagedResult
import app.view.VehicleListView

class FaultInquirySelectPresenter : BasePresenter<FaultInquirySelectModel, VehicleListView>() {
    /**
     * Holds the most recently requested page, starting at 1.
     */
    private var pageNum = 1
    /**
     * Fixed at 10; nothing in this class changes it.
     */
    private var pageSize = 10

    /**
     * 获取车系授权列表
     */
    fun loadAuthorityList(){
        getModel()?.let { model ->
            model.getAuthorityList().subscribe(object :ResponseObserver<AuthorityListBean>(){
                override fun onSuccess(t: AuthorityListBean) {
                    val bean = t.data
                    bean?.let {
                        getView()?.showVehicleNames(it)
                    }
                }
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model.addDisposable(d)
                }
            })
        }
    }
    /**
     * 获取车辆列表
     */
    fun loadVehicleList(
        fuzzy: String,
        fuzzyType: String,
        isReresh: Boolean
    ){
        // The page advances before the request is sent and is rolled back if a load more fails,
        // so the next call asks for the same page again.
        pageNum = if (isReresh) {
            1
        } else {
            // Example: after a refresh pageNum is 1, and a load more asks for page 2. If that
            // request fails, pageNum returns to 1, so the next load more asks for page 2 again.
            pageNum + 1
        }
        // requestedPage captures this call's page so onError can tell whether a newer call has
        // moved pageNum since.
        val requestedPage = pageNum

        getModel()?.let { model ->
            model.getVehicleList(fuzzy,fuzzyType,pageNum,pageSize)
                .subscribe(object :ResponseObserver<VehicleListBeanResponse>(){
                    override fun onSuccess(response: VehicleListBeanResponse) {
                        // When data is null, nothing is shown and pageNum is not rolled back.
                        val data: List<VehicleListBean> ?= response.data
                        // hasMore is always true here. isFirstEmpty is true only for a refresh
                        // that returns no items: an empty refresh gives isEmpty and isFirstEmpty
                        // both true, while an empty load more gives isEmpty true and isFirstEmpty
                        // false.
                        if (data != null) {
                            // the second constructor parameter keeps its default value
                            val bean = PagedResult(
                                true,
                                isRefresh = isReresh,
                                isEmpty = data.isEmpty(),
                                hasMore = true,
                                isFirstEmpty = isReresh && data.isEmpty(),
                                listData = data.toMutableList()
                            )
                            getView()?.showVehicleList(bean)
                        }

                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        // A refresh failure never rolls back, since it already asked for page 1.
                        // For a load more, the equality check stops a stale error from undoing a
                        // newer call: if the request for page 3 fails after another load more has
                        // set pageNum to 4, pageNum stays 4.
                        if (!isReresh && pageNum == requestedPage) {
                            pageNum = requestedPage - 1
                        }
                        // The page is rolled back before the base class handles the error.
                        super.onError(e)
                    }
                })
        }
    }

    override fun createModel(): FaultInquirySelectModel {
        return FaultInquirySelectModel()
    }
}

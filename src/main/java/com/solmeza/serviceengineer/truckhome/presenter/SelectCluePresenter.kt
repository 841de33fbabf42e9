/*
 * Presenter for picking a clue from a paged list and linking it to a sales activity. loadClueList
 * keeps a page counter, pageNum, that it advances before each request. The nested
 * TruckHomeListObserver turns each page into a PagedResult for the view and moves the counter back
 * when a follow-up page fails. The list request adds the current session's username to the
 * caller's filters. The association and industry-brand calls are one-shot requests that forward
 * their result to ClueSelectView.
 */
package com.solmeza.serviceengineer.truckhome.presenter

import app.base.UserSession
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.truckhome.bean.AssociateActIdRequest
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeListBeanResponse
import com.solmeza.serviceengineer.truckhome.model.SelectClueModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import contract.ClueSelectView
import paging.PagedResult

class SelectCluePresenter : BasePresenter<SelectClueModel, ClueSelectView>() {
    override fun createModel(): SelectClueModel {
        return SelectClueModel()
    }

    /**
     * 关联销售活动Id
     */
    fun associate(params: AssociateActIdRequest) {
        modelOf()?.apply {
            associateActId(params)
                .subscribe(object : ResponseObserver<ResponseDataBean>() {
                    override fun onSuccess(t: ResponseDataBean) {
                        // The view gets the result text whether the call carried data or not. A
                        // null result arrives as an empty string.
                        viewOf()?.onAssociateResult(t.result.orEmpty())
                    }
                })
        }
    }

    /**
     * 获取行业品牌
     */
    fun loadIndustryBrands() {
        modelOf()?.apply {
            queryIndustryBrands().subscribe(object : ResponseObserver<IndustryBrandBeanResponse>() {
                override fun onSuccess(t: IndustryBrandBeanResponse) {
                    t.data?.let { viewOf()?.showIndustryBrands(it) }
                }
            })
        }
    }

    /**
     * 列表请求页码
     */
    private var pageNum = 1
    /**
     * Every page request asks for 10 rows, and no method changes this value.
     */
    private var pageSize = 10


    /**
     * When reset is true the list restarts at page 1. When it is false the next page is appended
     * to what the view already shows.
     */
    fun loadClueList(
        customerName: String,
        phone: String,
        status: String,
        dealerName: String,
        businessUnitId: String,
        sourceCategories: String,
        sourceSubcategory: String,
        intention: String,
        level: String,
        orderDirection: String,
        i: Int,
        reset: Boolean
    ) {
        modelOf()?.apply {
            // The page number is advanced before the request is sent and stepped back if a
            // non-reset load fails. For example, after page 2 fails, the next non-reset call asks
            // for page 2 again.
            pageNum = if (reset) 1 else pageNum + 1
            // The username is read from UserSession each time this runs, so it reflects the
            // session that is active when the request is made.
            queryTruckHomeList(
                UserSession.instance.username,
                customerName,
                phone,
                status,
                dealerName,
                businessUnitId,
                sourceCategories,
                sourceSubcategory,
                intention,
                level,
                orderDirection,
                i,
                pageNum,
                pageSize
            ).subscribe(TruckHomeListObserver(reset, this@SelectCluePresenter, this))
        }
    }

    /**
     * 专用于获取车机列表返回的观察者
     */
    class TruckHomeListObserver(
        private val reset: Boolean,
        private val presenter: SelectCluePresenter,
        private val model: SelectClueModel
    ) :
        ResponseObserver<TruckHomeListBeanResponse>() {
        /**
         * When data is null no PagedResult is built, and pageNum stays advanced. hasMore depends
         * only on whether the page is non-empty. For example, a page of 3 rows gives hasMore true
         * even though 3 is below pageSize 10. Only a following empty page gives hasMore false.
         * isEmpty is true only when a reset load returns no rows.
         */
        override fun onSuccess(it: TruckHomeListBeanResponse) {
            it.data?.let { list ->
                val pageResult = PagedResult(
                    isSuccess = true,
                    isRefresh = reset,
                    hasMore = !list.isEmpty(),
                    isEmpty = reset && list.isEmpty(),
                    listData = list.toMutableList()
                )
                // The nested observer reaches the view through the presenter it was given, because
                // it has no access of its own to the outer instance.
                presenter.viewOf()?.showClueList(pageResult)
            }
        }

        /**
         * The model is passed in explicitly because this nested class sits outside the apply
         * block.
         */
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model.addDisposable(d)
        }

        /**
         * A failed reset load leaves pageNum at 1, so the next non-reset call asks for page 2. The
         * counter is adjusted before super.onError runs.
         */
        override fun onError(e: Throwable) {
            if (!reset) {
                presenter.pageNum -= 1
            }
            super.onError(e)
        }
    }
}

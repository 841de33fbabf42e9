/*
 * Loads a filtered, paged truck-home list and the recommended models for a clue, sending results
 * to the attached view through the model from createModel. loadList moves pageNumber before each
 * request, and ListCallback moves it back when a load-more fails. Because both share that counter,
 * a failed page is asked for again on the next load-more.
 */
package com.solmeza.serviceengineer.truckhome.presenter

import app.base.UserSession
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.truckhome.bean.RecommendModelResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeListBeanResponse
import com.solmeza.serviceengineer.truckhome.model.TruckHomeListModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import contract.TruckHomeListView
import paging.PagedResult

class TruckHomeListPresenter : BasePresenter<TruckHomeListModel, TruckHomeListView>() {

    /**
     * Page of the latest list request, advanced before the request is sent, not after it succeeds.
     */
    private var pageNumber: Int = 1
    private var pageSize = 10

    override fun createModel() = TruckHomeListModel()

    fun loadRecommendations(clueNumber: String) {
        modelOf()?.queryRecommendModels(clueNumber)?.subscribe(object : ResponseObserver<RecommendModelResponse>() {
            override fun onSuccess(t: RecommendModelResponse) {
                t.data?.let { list -> viewOf(this@TruckHomeListPresenter)?.showRecommend(list) }
            }
        })
    }

    fun loadList(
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
        requestFlag: Int,
        refresh: Boolean
    ) {
        // Refresh sends page 1; otherwise the counter rises first, for example from 2 to 3, and
        // page 3 is requested. The UserSession username goes ahead of the filters.
        modelOf()?.let { listModel ->
            if (refresh) pageNumber = 1 else pageNumber++
            listModel.queryTruckHomeList(
                UserSession.instanceHolder.username,
                customerName, phone, status, dealerName,
                businessUnitId, sourceCategories, sourceSubcategory,
                intention, level, orderDirection, requestFlag,
                pageNumber, pageSize
            ).subscribe(ListCallback(refresh, this, listModel))
        }
    }

    companion object {
        private fun viewOf(presenter: TruckHomeListPresenter): TruckHomeListView? = presenter.viewOf()

        /**
         * Holds the model so each subscription can be passed to its addDisposable.
         */
        private class ListCallback(
            private val isRefresh: Boolean,
            private val presenter: TruckHomeListPresenter,
            private val model: TruckHomeListModel
        ) : ResponseObserver<TruckHomeListBeanResponse>() {
            override fun onSuccess(t: TruckHomeListBeanResponse) {
                // A success with null data shows nothing and does not roll back the counter.
                t.data?.let { rawList ->
                    val isEnd = rawList.isEmpty()
                    // Only an empty page ends paging; isEmpty is set just for an empty refresh.
                    val result = PagedResult(
                        isSuccess = true,
                        isRefresh = isRefresh,
                        hasMore = !isEnd,
                        isEmpty = isRefresh && isEnd,
                        listData = rawList.toMutableList()
                    )
                    viewOf(presenter)?.showTruckList(result)
                }
            }

            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                model.addDisposable(disposable)
            }

            override fun onError(e: Throwable) {
                // Undoes loadList's increment after a failed load-more: pageNumber 4 drops to 3,
                // so the next load-more asks for 4 again. Refresh failures and page 1 leave it as
                // it is.
                if (!isRefresh && presenter.pageNumber > 1) presenter.pageNumber--
                super.onError(e)
            }
        }
    }
}

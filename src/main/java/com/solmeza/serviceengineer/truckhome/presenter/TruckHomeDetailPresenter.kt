/*
 * Fetches and saves the data for one truck-home detail screen, sending each request through the
 * model from createModel and each successful payload to the attached view. Every request method
 * subscribes a ResponseObserver to one model call and, in onSuccess, passes the payload to one
 * view callback; with no model or no view nothing happens. The follow list is the only paged
 * request: loadFollowList picks the page from pageNumber, and FollowListCallback advances
 * pageNumber after success, so the two share that counter.
 */
package com.solmeza.serviceengineer.truckhome.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.AllDictBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.AddTruckHomeFollowRequest
import com.solmeza.serviceengineer.truckhome.bean.CompetingBrandBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.ProvinceCityBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckDetailBean
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeDetailBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeFailReasonBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeFollowListBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeVictoryRequest
import com.solmeza.serviceengineer.truckhome.model.TruckHomeDetailModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import contract.TruckHomeDetailView
import paging.PagedResult

class TruckHomeDetailPresenter : BasePresenter<TruckHomeDetailModel, TruckHomeDetailView>() {

    /**
     * Last follow-list page loaded successfully; it starts at 1, so a load-more before any refresh
     * asks for page 2.
     */
    private var pageNumber: Int = 1
    /**
     * Rows asked for per follow-list page; nothing here changes it.
     */
    private var pageSize = 10

    override fun createModel() = TruckHomeDetailModel()

    fun loadDetail(id: String) {
        modelOf()?.queryTruckHomeDetail(id)?.subscribe(object : ResponseObserver<TruckHomeDetailBeanResponse>() {
            override fun onSuccess(t: TruckHomeDetailBeanResponse) {
                // A response with null data is dropped, and the view gets no call.
                t.data?.let { detail -> viewOf(this@TruckHomeDetailPresenter)?.showDetail(detail) }
            }
        })
    }

    fun loadProvinceCities() {
        modelOf()?.queryProvinceCities()?.subscribe(object : ResponseObserver<ProvinceCityBeanResponse>() {
            override fun onSuccess(t: ProvinceCityBeanResponse) {
                t.data?.let { list -> viewOf(this@TruckHomeDetailPresenter)?.showProvinceCities(list) }
            }
        })
    }

    fun loadFailReasons() {
        modelOf()?.queryFailReasons()?.subscribe(object : ResponseObserver<TruckHomeFailReasonBeanResponse>() {
            override fun onSuccess(t: TruckHomeFailReasonBeanResponse) {
                t.data?.let { list -> viewOf(this@TruckHomeDetailPresenter)?.showFailReasons(list) }
            }
        })
    }

    fun loadCompetingBrands(businessUnitId: String) {
        modelOf()?.queryCompetingBrands(businessUnitId)?.subscribe(object : ResponseObserver<CompetingBrandBeanResponse>() {
            override fun onSuccess(t: CompetingBrandBeanResponse) {
                t.data?.let { list -> viewOf(this@TruckHomeDetailPresenter)?.showCompetingBrands(list) }
            }
        })
    }

    fun loadIndustryBrands() {
        modelOf()?.queryIndustryBrands()?.subscribe(object : ResponseObserver<IndustryBrandBeanResponse>() {
            override fun onSuccess(t: IndustryBrandBeanResponse) {
                t.data?.let { list -> viewOf(this@TruckHomeDetailPresenter)?.showIndustryBrands(list) }
            }
        })
    }

    fun loadDictionaries() {
        modelOf()?.let { dictModel ->
            dictModel.queryAllDict().subscribe(object : ResponseObserver<AllDictBeanResponse>() {
                override fun onSuccess(t: AllDictBeanResponse) {
                    val dict = t.data ?: return
                    viewOf(this@TruckHomeDetailPresenter)?.showDictData(dict)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The model's addDisposable receives this subscription after the base observer
                    // has handled it.
                    dictModel.addDisposable(d)
                }
            })
        }
    }

    fun addFollow(data: AddTruckHomeFollowRequest) {
        modelOf()?.addFollow(data)?.subscribe(object : ResponseObserver<ResponseDataBean>() {
            override fun onSuccess(t: ResponseDataBean) {
                // Called on every success, even with no data; a null result reaches the view as an
                // empty string.
                viewOf(this@TruckHomeDetailPresenter)?.onAddResult(t.result.orEmpty())
            }
        })
    }

    fun submitVictory(body: TruckHomeVictoryRequest) {
        modelOf()?.submitVictory(body)?.subscribe(object : ResponseObserver<ResponseDataBean>() {
            override fun onSuccess(t: ResponseDataBean) {
                // Unlike addFollow, the view hears nothing when data is null.
                t.data?.let { data -> viewOf(this@TruckHomeDetailPresenter)?.onVictoryResult(data) }
            }
        })
    }

    fun saveTruckDetail(data: TruckDetailBean) {
        modelOf()?.saveTruckDetail(data)?.subscribe(object : ResponseObserver<ResponseDataBean>() {
            override fun onSuccess(t: ResponseDataBean) {
                // The data field only decides whether the view is told; what it receives is the
                // result text, with null turned into an empty string.
                t.data?.let { viewOf(this@TruckHomeDetailPresenter)?.onModifyResult(t.result.orEmpty()) }
            }
        })
    }

    /**
     * refresh asks for page 1, otherwise the page after the last one loaded: three calls with
     * refresh false after a refresh request pages 2, 3, 4. The counter only moves when a request
     * succeeds, so a failed page is requested again on the next load-more.
     */
    fun loadFollowList(clueNumber: String, refresh: Boolean) {
        // With no model, nothing is requested and pageNumber keeps its value.
        modelOf()?.let { detailModel ->
            val requestPage = if (refresh) 1 else pageNumber + 1
            detailModel.queryFollowList(clueNumber, pageSize, requestPage)
                .subscribe(FollowListCallback(refresh, this))
        }
    }

    companion object {
        /**
         * Gives the observers the presenter's view, which may be null; callers skip it with ?.
         */
        private fun viewOf(presenter: TruckHomeDetailPresenter): TruckHomeDetailView? = presenter.viewOf()

        /**
         * It sits in the companion, so it holds the presenter explicitly and writes pageNumber
         * through it.
         */
        private class FollowListCallback(
            private val isRefresh: Boolean,
            private val presenter: TruckHomeDetailPresenter
        ) : ResponseObserver<TruckHomeFollowListBeanResponse>() {
            // Null data leaves pageNumber unchanged and the view uncalled, so the next load-more
            // asks for the same page.
            override fun onSuccess(t: TruckHomeFollowListBeanResponse) {
                t.data?.let { rawList ->
                    presenter.pageNumber = if (isRefresh) 1 else presenter.pageNumber + 1
                    // Only an empty page ends paging, so a page of 3 rows out of 10 asked for
                    // still reports hasMore true.
                    val isEnd = rawList.isEmpty()
                    // isEmpty is true only when a refresh returns no rows; an empty load-more page
                    // just ends paging.
                    val result = PagedResult(
                        isSuccess = true,
                        isRefresh = isRefresh,
                        hasMore = !isEnd,
                        isEmpty = isRefresh && isEnd,
                        listData = rawList.toMutableList()
                    )
                    viewOf(presenter)?.showFollowList(result)
                }
            }
        }
    }
}

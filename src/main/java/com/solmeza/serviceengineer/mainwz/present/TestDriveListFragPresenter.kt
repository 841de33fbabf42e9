/*
 * Loads a paged list of test drives and publishes each page both to a LiveData and to the attached
 * TestDriveListView. The presenter holds a pageIndex counter that loadTestDriveList sets before
 * each request. The nested ListObserver reads and adjusts that counter after the response. Each
 * successful page is wrapped in a PagedResult, which carries whether the request was a refresh and
 * whether the page was empty.
 */
package com.solmeza.serviceengineer.mainwz.present

import androidx.lifecycle.MutableLiveData
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.mainwz.bean.TestDriveListBean
import com.solmeza.serviceengineer.mainwz.bean.TestDriveListBeanResponse
import com.solmeza.serviceengineer.mainwz.model.TestDriveListFragModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import paging.PagedResult
import app.channel.view.TestDriveListView

class TestDriveListFragPresenter : BasePresenter<TestDriveListFragModel, TestDriveListView>() {

    /**
     * Written with postValue, so a result can arrive from a background thread. The latest page
     * replaces the previous value.
     */
    private val listLiveData: MutableLiveData<PagedResult<TestDriveListBean>> =
        MutableLiveData<PagedResult<TestDriveListBean>>()
    /**
     * One-based page counter. For example, a refresh sets it to 1 and two more loads take it to 3.
     * If the load of page 3 fails, the counter drops back to 2.
     */
    private var pageIndex = 1

    override fun createModel(): TestDriveListFragModel {
        return TestDriveListFragModel()
    }

    /**
     * A non-refresh call increments pageIndex before the request; a failed one rolls it back, so
     * the next call asks for that page again.
     */
    fun loadTestDriveList(isRefresh: Boolean, pageSize:Int, releaseType: Int,
                          licenseStatus : Int,dealerCode:String) {
        // With no model, no request is made and pageIndex keeps its old value, because the counter
        // is only changed inside this block.
        mModel?.let { model ->
            if (isRefresh) pageIndex = 1
            else pageIndex++
            model.getTestDriveList(pageIndex,pageSize,releaseType, licenseStatus,dealerCode)
                .subscribe(ListObserver(isRefresh,this,model))
        }
    }

    /**
     * Returns the same mutable instance on every call, so observers and writers share one object.
     */
    fun getListLiveData(): MutableLiveData<PagedResult<TestDriveListBean>> {
        return listLiveData
    }

    /**
     * Being a nested class rather than an inner one, it gets the presenter and model through its
     * constructor. It keeps the refresh flag that was in effect when the request started.
     */
    private class ListObserver : ResponseObserver<TestDriveListBeanResponse> {
        private val refresh: Boolean
        private val model: TestDriveListFragModel
        private val presenter: TestDriveListFragPresenter

        constructor(isRefresh: Boolean, presenter: TestDriveListFragPresenter, mModel: TestDriveListFragModel) : super() {
            this.refresh = isRefresh
            this.model = mModel
            this.presenter=presenter
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model.addDisposable(d)
        }

        /**
         * hasMore is always true; isFirstEmpty is only set when a refresh returns an empty list,
         * so an empty later page is reported as empty but not as the end.
         */
        override fun onSuccess(it: TestDriveListBeanResponse) {
            // If data is null, nothing is posted, the view is not told, and pageIndex stays
            // advanced, since only onError rolls it back.
            it.data?.let {
                val result: PagedResult<TestDriveListBean> =
                    PagedResult(
                        isSuccess = true,
                        isRefresh = refresh,
                        isEmpty = it.isEmpty(),
                        hasMore = true,
                        isFirstEmpty = refresh && it.isEmpty(),
                        listData = it
                    )
                presenter.getListLiveData().postValue(result)
                presenter.getView()?.showTestDriveList(result)
            }
        }

        override fun onError(e: Throwable) {
            // The guard keeps pageIndex at 1 or above. A failed refresh leaves the counter at 1.
            if (!refresh && presenter.pageIndex > 1) presenter.pageIndex--
            super.onError(e)
        }
    }
}

/*
 * Drives a repair-instruction screen by fetching a company list, a top list and a paged
 * instruction list from the model and pushing each result into the view. Each request is an Rx
 * stream subscribed with a ResponseObserver subclass, and the two named observers hand their
 * Disposable to the model on subscribe. The paged list changes the pagination inside the caller's
 * params object: it resets to 1 on refresh, goes up by one on load-more, and goes back down if a
 * load-more fails. The loading indicator is driven only for refreshes, through doOnSubscribe and
 * doFinally.
 */
package com.solmeza.serviceengineer.repairinstruction.presenter

import contract.RepairInstructionView as RepairView
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.repairinstruction.bean.GetRepairInsTopListParma
import com.solmeza.serviceengineer.repairinstruction.bean.RepairCompanyBean
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInstrucListBean
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInstrucParma
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInsTopListBean
import com.solmeza.serviceengineer.repairinstruction.model.RepairInstructionModel
import app.util.Logger
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class RepairInstrutionPresenter : BasePresenter<RepairInstructionModel, RepairView>(){

    private var tag= "LoginPresenter"

    init {
        Logger.logTag(tag,"TechSuppPresenter init")
    }
    companion object {
        /**
         * Shows the loading indicator only for a full refresh, so a load-more keeps the list
         * visible without a blocking spinner.
         */
        private fun showLoadingIfNeeded(
            isLoadMore: Boolean,
            presenter: RepairInstrutionPresenter,
            disposable: Disposable?
        ) {
            if (!isLoadMore) {
                val view = presenter.getView() as RepairView?
                if (view != null) {
                    view.showLoading()
                }
            }
        }

        /**
         * Counterpart of showLoadingIfNeeded: it stops the refresh indicator only when the request
         * was a refresh, and is called from doFinally.
         */
        private fun hideLoadingIfNeeded(isLoadMore: Boolean, presenter: RepairInstrutionPresenter) {
            if (!isLoadMore) {
                val view = presenter.getView() as RepairView?
                if (view != null) {
                    view.stopRefresh()
                }
            }
        }

        /**
         * The safe cast yields null when there is no view or it is not a RepairView, so callers
         * must handle a missing view.
         */
        private fun getView(presenter: RepairInstrutionPresenter) :RepairView?{
            return presenter.getView() as? RepairView?
        }
    }

    override fun createModel(): RepairInstructionModel {
        return RepairInstructionModel()
    }


    fun loadRepairCompany(){
        // Only the success path is handled here; the result goes straight to showRepairCompany.
        getModel()?.getRepairCompanies()?.subscribe(object : ResponseObserver<RepairCompanyBean>() {
            override fun onSuccess(repairCompanyBean: RepairCompanyBean) {
                getView()?.showRepairCompany(repairCompanyBean)
            }
        })
    }

    /**
     * The observer receives the model so that it can register the subscription with it.
     */
    fun loadTopList(getRepairInsTopListParma: GetRepairInsTopListParma) {
        getModel()?.getRepairInsTopList(getRepairInsTopListParma)?.subscribe(RepairTopListObserver(getModel(),this))

    }

    /**
     * Forwards the top list to the view only when both data and data.records are non-null;
     * otherwise the view gets nothing.
     */
    class RepairTopListObserver : ResponseObserver<RepairInsTopListBean>{

        private var model: RepairInstructionModel?=null
        private var presenter: RepairInstrutionPresenter?=null

        constructor(model: RepairInstructionModel?,presenter:RepairInstrutionPresenter) : super() {
            this.model = model
            this.presenter = presenter

        }

        override fun onSuccess(repairInsTopListBean: RepairInsTopListBean) {
            val data = repairInsTopListBean.data
            if (data != null) {
                val records = data.records
                if (records != null) {
                    // The records are copied into a mutable list before being handed to the view.
                    presenter?.getView()?.showTopList(records.toMutableList())
                }
            }
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model?.addDisposable(d)
        }
    }

    // isLoadMore: fetch the next page and append it instead of reloading from page 1
    fun loadInstructionList(isLoadMore: Boolean, params: RepairInstrucParma) {
        // The page counter lives in the caller's params, so it persists between calls: with
        // current at 3, a load-more asks for page 4, while a refresh always asks for page 1.
        if (isLoadMore) {
            params.pagination.current++
        } else {
            params.pagination.current = 1
        }
        // doOnSubscribe shows the loading indicator before the request starts, and doFinally hides
        // it after success, error or disposal; both do nothing for a load-more.
        getModel()?.getRepairInstrucList(params)?.doOnSubscribe { disposable ->
            showLoadingIfNeeded(
                isLoadMore,
                this,
                disposable
            )
        }?.doFinally { hideLoadingIfNeeded(isLoadMore, this) }?.subscribe(
            RepairInstructionListObserver(
                getModel(),
                isLoadMore,
                this,
                params
            )
        )
    }

     /**
      * Carries isLoadMore and params so that onSuccess can choose between appending and replacing,
      * and onError can roll the page counter back.
      */
     class RepairInstructionListObserver : ResponseObserver<RepairInstrucListBean>{
        private var isLoadMore: Boolean = false
        private var model: RepairInstructionModel?=null
        private var presenter: RepairInstrutionPresenter?=null
        private var params: RepairInstrucParma?=null

        constructor(model: RepairInstructionModel?, isLoadMore: Boolean, presenter: RepairInstrutionPresenter?, params: RepairInstrucParma?) : super() {
            this.model = model
            this.isLoadMore = isLoadMore
            this.presenter = presenter
            this.params = params
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model?.addDisposable(d)
        }

        override fun onSuccess(repairInstrucListBean: RepairInstrucListBean) {
            val data = repairInstrucListBean.data
            // A load-more appends through showMoreList, while a refresh replaces the list through
            // showRefreshList.
            if (this.isLoadMore) {
                presenter?.getView()?.showMoreList(data.toMutableList())
            } else {
                presenter?.getView()?.showRefreshList(data.toMutableList())
            }
        }

        override fun onError(e: Throwable) {
           // A failed load-more steps the page back, so the next load-more asks for it again.
           if (isLoadMore) params?.let { it.pagination.current-- }
           // The !! throws if the observer was built with a null presenter; loadInstructionList
           // always passes this. The flag tells the view which kind of load failed.
           getView(presenter!!)?.loadMoreFail(this.isLoadMore)
        }
     }


}

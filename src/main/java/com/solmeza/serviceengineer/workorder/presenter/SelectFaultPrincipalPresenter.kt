/*
 * Drives two lookups used to choose a fault principal: repair types, shown through showRepairType,
 * and a paged list of fault principals. The list load keeps its page number in the caller's
 * FaultPrincipalParams, so the same params object must be reused across calls for paging to
 * advance. A refresh shows the view's loading state before the request and calls onRefreshComplete
 * after it ends; load-more pages skip both. Each subscription is registered with the model through
 * addDisposable.
 */
package com.solmeza.serviceengineer.workorder.presenter

import app.workorder.RepairTypeView
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.workorder.bean.FaultPrincipalBean
import com.solmeza.serviceengineer.workorder.bean.FaultPrincipalParams
import com.solmeza.serviceengineer.workorder.bean.GetRepaireTypeParm
import com.solmeza.serviceengineer.workorder.bean.RepaireType
import com.solmeza.serviceengineer.workorder.model.SelectFaultPrincipalModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class SelectFaultPrincipalPresenter : BasePresenter<SelectFaultPrincipalModel,RepairTypeView>() {

    private val tag = "SelectFaultPrincipalPresenter"

    override fun createModel(): SelectFaultPrincipalModel {
        return SelectFaultPrincipalModel()
    }

    fun loadFaultPrincipalTypes(parms:GetRepaireTypeParm){
        getModel()?.run {
            loadRepaireType(parms)?.subscribe(object : ResponseObserver<RepaireType>(this@SelectFaultPrincipalPresenter.getView()){
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    this@run.addDisposable(d)
                }

                override fun onSuccess(t: RepaireType) {
                    this@SelectFaultPrincipalPresenter.getView()?.showRepairType(t)
                }

            })
        }
    }

    /**
     * A refresh resets current to 1; load more advances it before the request, e.g. 2 becomes 3.
     */
    fun loadFaultPrincipals(parmas:FaultPrincipalParams,loadMore: Boolean){
        if (loadMore)
            parmas.current += 1
        else {
            parmas.current = 1
        }

        getModel()?.run {
            loadFaultPrincipals(parmas)
                ?.doOnSubscribe { disposable -> showLoadingIfNeeded(loadMore, this@SelectFaultPrincipalPresenter, disposable) }
                ?.doFinally {
                    // Runs from doFinally, so it fires after success, error or disposal alike.
                    hideLoadingIfNeeded(loadMore, this@SelectFaultPrincipalPresenter)
                }
                ?.subscribe(object : ResponseObserver<FaultPrincipalBean>(){
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        this@run.addDisposable(d)
                    }

                    override fun onSuccess(t: FaultPrincipalBean) {
                        this@SelectFaultPrincipalPresenter.getView()?.
                        showFaultPrincipal(t,loadMore)
                    }

                    override fun onError(e: Throwable) {
                        // Rolls back the page bump so the next load-more asks for the same page
                        // again: after a failed load of page 3, current goes back to 2.
                        if (loadMore) parmas.current -= 1
                        // setRefreshing2 is told whether the failed call was a load-more.
                        this@SelectFaultPrincipalPresenter.getView()?.setRefreshing2(loadMore)
                    }
                })
        }
    }

    companion object {

        /**
         * Only a refresh, where loadMore is false, triggers the view's showLoading; load-more
         * leaves the view as it is.
         */
        private fun showLoadingIfNeeded(
            loadMore: Boolean,
            mPresenter: SelectFaultPrincipalPresenter,
            d: Disposable
        ) {
            if (loadMore) {
                ////加载更多
            } else {
                mPresenter.getView()?.showLoading()
            }
        }

        /**
         * Mirrors showLoadingIfNeeded: only a refresh ends with onRefreshComplete.
         */
        private fun hideLoadingIfNeeded(
            loadMore: Boolean,
            mPresenter: SelectFaultPrincipalPresenter
        ) {
            if (loadMore) {
            } else {
                mPresenter.getView()?.onRefreshComplete()
            }
        }
    }
}

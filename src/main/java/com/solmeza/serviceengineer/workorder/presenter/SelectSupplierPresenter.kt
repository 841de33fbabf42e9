/*
 * Loads a paged supplier list for selection, using the same paging and loading pattern as the
 * fault-principal presenter. The page counter lives in the caller's SupplierParma and is changed
 * here, so one params instance must be kept across refresh and load-more calls. A refresh toggles
 * the view's loading state. Results go to showSupplier together with the loadMore flag.
 */
package com.solmeza.serviceengineer.workorder.presenter

import app.workorder.SupplierView
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.workorder.bean.SupplierBean
import com.solmeza.serviceengineer.workorder.bean.SupplierParma
import com.solmeza.serviceengineer.workorder.model.SelectSupplierModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class SelectSupplierPresenter: BasePresenter<SelectSupplierModel, SupplierView>() {

    private val tag = "SelectFaultCodePresenter"

    override fun createModel(): SelectSupplierModel {
        return SelectSupplierModel()
    }


    /**
     * Example: current 1 with loadMore becomes 2; a refresh sets it back to 1, whatever it was.
     */
    fun loadSuppliers(parms:SupplierParma,loadMore: Boolean) {
        if (loadMore)
            parms.current += 1
        else {
            parms.current = 1
        }
        getModel()?.run {
            loadSuppliers(parms)
                ?.doOnSubscribe { disposable -> showLoadingIfNeeded(loadMore, this@SelectSupplierPresenter, disposable) }
                ?.doFinally {
                    hideLoadingIfNeeded(loadMore, this@SelectSupplierPresenter)
                }
                ?.subscribe(object : ResponseObserver<SupplierBean>(){
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        this@run.addDisposable(d)
                    }

                    override fun onSuccess(t: SupplierBean) {
                        this@SelectSupplierPresenter.getView()?.
                        showSupplier(t, loadMore)
                    }

                    override fun onError(e: Throwable) {
                        // Undoes the increment after a failed load-more, so the same page is
                        // requested next time.
                        if (loadMore) parms.current -= 1
                        this@SelectSupplierPresenter.getView()?.setRefreshing2(loadMore)
                    }
                })
        }
    }

    companion object {

        /**
         * Shows the loading indicator only for a refresh; load-more requests show nothing here.
         */
        private fun showLoadingIfNeeded(
            loadMore: Boolean,
            mPresenter: SelectSupplierPresenter,
            d: Disposable
        ) {
            if (loadMore) {
                ////加载更多
            } else {
                mPresenter.getView()?.showLoading()
            }
        }

        /**
         * Called from doFinally, so a refresh ends with onRefreshComplete even when the request
         * fails.
         */
        private fun hideLoadingIfNeeded(
            loadMore: Boolean,
            mPresenter: SelectSupplierPresenter
        ) {
            if (loadMore) {
            } else {
                mPresenter.getView()?.onRefreshComplete()
            }
        }
    }

}

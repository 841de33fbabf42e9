/*
 * Presenter for a drawing-number screen that asks the model for status counts, a paged list of
 * drawings and branch-company data, and hands each successful result to the view. Each
 * subscription is given to the model's addDisposable. The caller's PartDrawParams holds the page
 * number, which loadPartDrawPage moves before each request. Every method does nothing when
 * getModel() returns null.
 */
package com.solmeza.serviceengineer.partsearch.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.partsearch.bean.PartDrawBean
import com.solmeza.serviceengineer.partsearch.bean.PartDrawNum
import com.solmeza.serviceengineer.partsearch.bean.PartDrawParams
import com.solmeza.serviceengineer.partsearch.model.PartDrawNumModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import contract.PartDrawNumView

class PartDrawNumPresenter : BasePresenter<PartDrawNumModel, PartDrawNumView>() {
    override fun createModel(): PartDrawNumModel {
        return PartDrawNumModel()
    }

    /**
     * Sends the counts to updateStatusCounts. No onError is overridden, so failures get only
     * ResponseObserver's default handling.
     */
    fun loadPartDrawNum() {
        getModel()?.let { m ->
            m.getPartDrawNum()
                .subscribe(object : ResponseObserver<PartDrawNum>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        m.addDisposable(d)
                    }

                    override fun onSuccess(data: PartDrawNum) {
                        getView()?.updateStatusCounts(data)
                    }
                })
        }
    }

    /**
     * A load-more moves to the next page and a refresh restarts at page 1. For example, page 3
     * becomes 4 on load-more and 1 on refresh. The page is set before the request so the model
     * sends the new value.
     */
    fun loadPartDrawPage(loadmore: Boolean, params: PartDrawParams) {
        if (loadmore) {
            params.page += 1
        } else {
            params.page = 1
        }
        getModel()?.let { m ->
            m.getPartDraws(params)
                .doOnSubscribe {
                    // Only a full refresh shows the loading indicator.
                    if (!loadmore) {
                        getView()?.showLoading()
                    }
                }
                .doFinally {
                    // Uses the same condition as doOnSubscribe, so the indicator is closed after
                    // success, error or disposal.
                    if (!loadmore) {
                        getView()?.hideLoading()
                    }
                }
                .subscribe(object : ResponseObserver<PartDrawBean>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        m.addDisposable(d)
                    }

                    override fun onSuccess(data: PartDrawBean) {
                        getView()?.showPartDraws(loadmore, data)
                    }

                    // Stepping the page back lets a retry ask for the same page again: a failed
                    // page 4 returns to 3, so the next load-more requests 4.
                    override fun onError(e: Throwable) {
                        if (loadmore) {
                            params.page -= 1
                        }
                        getView()?.setRefreshing2(loadmore)
                    }
                })
        }
    }

    fun loadBranchCompany() {
        getModel()?.let { m ->
            m.getBranchCompany()
                .subscribe(object : ResponseObserver<BranchCompany>() {
                    override fun onSuccess(data: BranchCompany) {
                        // The dialog opens only when the response has a non-null data payload.
                        if (data.data != null) {
                            getView()?.showBranchDialog(data)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        m.addDisposable(d)
                    }
                })
        }
    }

}

/*
 * Loads a tech-support list page by page through TechSuppChildModel.queryTechSupportList and sends
 * the results to TechSuppChildView. refreshList forces page 1 and wraps the request in either the
 * pull-to-refresh indicator or the loading dialog. On success it replaces the view's data, and on
 * error it shows the empty view. loadList sends the params unchanged, so the caller chooses the
 * next page; it appends through loadMoreData or reports loadMoreFailed. Both subscriptions are
 * passed to addDisposable, and each view call is null-safe, so a detached view is skipped.
 */
package com.solmeza.serviceengineer.techsupport.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.techsupport.bean.TechSupportListBean
import com.solmeza.serviceengineer.techsupport.bean.TechSupportListParms
import com.solmeza.serviceengineer.techsupport.model.TechSuppChildModel
import contract.TechSuppChildView
import io.reactivex.disposables.Disposable
import app.util.Logger
import net.bravelin.ResponseObserver

class TechSuppChildPresenter :
    BasePresenter<TechSuppChildModel, TechSuppChildView> {

    private val pageSize = 3
    private var tag = "HomeFragmentPresenter"

    constructor() : super(){
        Logger.info(tag, "TechSuppPresenter init")
    }

    override fun createModel(): TechSuppChildModel {
        return TechSuppChildModel()
    }

    fun refreshList(isRefresh: Boolean, techSupportListParms: TechSupportListParms) {
        // This changes the caller's own params object, so a later loadList with the same object
        // starts from page 1 unless the caller advances page.
        techSupportListParms.page = 1
        // If mModel is null, no request is made and the view is never touched.
        mModel?.apply {
            this.queryTechSupportList(techSupportListParms)
                .doOnSubscribe {
                    // 下拉刷新时显示刷新状态，否则显示加载框
                    if (isRefresh) {
                        getView()?.setRefreshing(true)
                    } else {
                        getView()?.showLoading()
                    }
                }
                .doFinally {
                    // doFinally runs after success or error, so the indicator chosen in
                    // doOnSubscribe is switched off either way.
                    if (isRefresh) {
                        getView()?.setRefreshing(false)
                    } else {
                        getView()?.hideRefreshing()
                    }
                }
                .subscribe(object : ResponseObserver<TechSupportListBean>() {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onSuccess(t: TechSupportListBean) {
                        getView()?.refreshData(t)
                    }

                    override fun onError(e: Throwable) {
                        getView()?.showEmptyView()
                    }
                })
        }
    }

    fun loadList(techSupportListParms: TechSupportListParms) {
        mModel?.apply {
            this.queryTechSupportList(techSupportListParms)
                .subscribe(object : ResponseObserver<TechSupportListBean>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        getView()?.loadMoreFailed()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onSuccess(t: TechSupportListBean) {
                        getView()?.loadMoreData(t)
                    }
                })
        }
    }

}

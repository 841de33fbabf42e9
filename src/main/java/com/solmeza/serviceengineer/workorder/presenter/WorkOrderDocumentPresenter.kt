/*
 * Loads work documents ten per page for a time filter, keeping the current page in the presenter
 * so that a refresh restarts at page 1 and a load-more fetches the next page. Only a refresh
 * drives the view's loading and refresh-complete states. A failed load-more moves the page back.
 */
package com.solmeza.serviceengineer.workorder.presenter

import app.util.Logger
import app.workorder.WorkDocumentApi
import app.workorder.WorkDocumentView
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.workorder.bean.WorkDocmentBean
import com.solmeza.serviceengineer.workorder.model.WorkOrderDocumentModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class WorkOrderDocumentPresenter : BasePresenter<WorkDocumentApi, WorkDocumentView>() {

    /**
     * Page last requested; reset to 1 on refresh and advanced by one on each load-more, then moved
     * back when that load-more request fails.
     */
    private var pageNumber = 1

    override fun createModel(): WorkDocumentApi{
        return WorkOrderDocumentModel()
    }


    fun loadDocuments(loadMore: Boolean,timeType:String) {
        pageNumber = if (loadMore) {
            pageNumber + 1
        } else {
            1
        }
        // This captures the page this call asked for, so onError can tell whether a later call has
        // already changed pageNumber.
        val requestedPage = pageNumber
        Logger.log("getDocumentList")
        mModel?.let { model ->
            model.requestWorkDocuments(pageNumber, 10,timeType)
                .doOnSubscribe {
                    // The loading indicator appears only for a refresh; a load-more leaves the
                    // screen as it is.
                    if (!loadMore) {
                        mView?.showLoading()
                    }
                }
                .doFinally {
                    // doFinally runs after success, error or disposal, so a refresh always ends
                    // its refresh state.
                    if (!loadMore) {
                        mView?.onRefreshComplete()
                    }
                }
                .subscribe(object : ResponseObserver<WorkDocmentBean>() {
                    override fun onSuccess(t: WorkDocmentBean) {
                        if (loadMore) {
                            mView?.showWorkDocument(t)
                        } else {
                            mView?.showWorkDocuments(t)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model?.addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        // Example: page 4 is requested and fails, so pageNumber goes back to 3 and
                        // the next load-more asks for 4 again. If a refresh has meanwhile reset
                        // pageNumber to 1, the values differ and nothing is rolled back.
                        if (loadMore && pageNumber == requestedPage) {
                            pageNumber = requestedPage - 1
                        }
                        mView?.setRefreshing2(loadMore)
                    }
                })
        }
    }


}

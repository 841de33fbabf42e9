/*
 * Loads the paged feedback list, either as a refresh to page one or as a load of the next page. It
 * mutates pageNo on the caller's request bean before sending, so the bean carries the paging state
 * between calls. Only a refresh shows loading and reports completion. Results are routed to a list
 * or append view method according to the same flag.
 */
package com.solmeza.serviceengineer.home.Presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.FeedBackAllBean
import com.solmeza.serviceengineer.home.bean.FeedBackAllRequestBean
import com.solmeza.serviceengineer.home.model.FeedBackModel
import app.util.Logger
import briderix.FeedBackListView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class FeedBackPresent : BasePresenter<FeedBackModel, FeedBackListView>() {
    override fun createModel(): FeedBackModel {
        return FeedBackModel()
    }

    /**
     * Paging example: with pageNo 3, bool true requests page 4 and bool false requests page 1.
     * pageNo is changed before the request, so a failed next-page load still leaves it advanced.
     */
    fun loadFeedBackList(bool: Boolean, feedBackAllRequestBean: FeedBackAllRequestBean) {
        if (bool) {
            feedBackAllRequestBean.pageNo = feedBackAllRequestBean.pageNo + 1
        } else {
            feedBackAllRequestBean.pageNo = 1
        }
        Logger.debug("feedBackListAll 0")
        val model = getModel()
        if (model != null) {
            model.getFeedBackList(feedBackAllRequestBean)
                .doOnSubscribe { disposable ->
                    if (!bool) {
                        getView()?.showLoading()
                    }
                }
                .doFinally {
                    if (!bool) {
                        getView()?.onRefreshComplete()
                    }
                }
                .subscribe(object : ResponseObserver<FeedBackAllBean>() {
                    override fun onSuccess(t: FeedBackAllBean) {
                        Logger.debug("feedBackListAll onResult")
                        // With null data, neither view method is called.
                        if (t.data != null) {
                            if (bool)
                                getView()?.showFeedBackMore(t.data.toMutableList())
                            else
                                getView()?.showFeedBackList(t.data.toMutableList())
                        }
                    }

                    override fun onError(e: Throwable) {
                        Logger.debug("feedBackListAll onError")
                        // The view gets the flag so it can tell whether a refresh or a next-page
                        // load failed.
                        getView()?.setRefreshing2(bool)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        Logger.debug("feedBackListAll onSubscribe")
                        model.addDisposable(d)

                    }
                })
        }
    }
}

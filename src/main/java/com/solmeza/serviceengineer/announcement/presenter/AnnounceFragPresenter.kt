/*
 * Loads a paged announcement list and hands each page to the view, keeping the page number on the
 * shared params object. loadList moves the page counter before it sends the request. The model's
 * observable is then subscribed with a subscriber that holds the same params. That subscriber
 * either passes the result to the view or, on failure, steps the counter back. Only a refresh
 * (loadMore false) shows and hides the loading indicator; a load-more leaves it alone.
 */
package com.solmeza.serviceengineer.announcement.presenter

import com.solmeza.serviceengineer.announcement.bean.AnnounceListBean
import com.solmeza.serviceengineer.announcement.bean.AnnounceListParams
import com.solmeza.serviceengineer.announcement.model.AnnounceFragModel
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import contract.AnnounceView as AnnounceFragView

class AnnounceFragPresenter : BasePresenter<AnnounceFragModel, AnnounceFragView>() {

    /**
     * The params object is changed in place, so the caller must pass the same instance each time
     * for paging to advance: from page 3, loadMore true asks for page 4, while loadMore false
     * resets to 1.
     */
    fun loadList(loadMore: Boolean, params: AnnounceListParams) {
        if (loadMore) {
            params.page += 1
        } else {
            params.page = 1
        }
        getModel()?.apply {
            fetchAnnounceList(params)
                .doOnSubscribe { disposable -> showLoadingIfNeeded(loadMore) }
                .doFinally { hideLoadingIfNeeded(loadMore) }
                .subscribe(AnnounceListSubscriber(this, this@AnnounceFragPresenter,loadMore, params))
        }
    }

    override fun createModel(): AnnounceFragModel {
        return AnnounceFragModel()
    }

    private class AnnounceListSubscriber(
        private val model: AnnounceFragModel,
        private val presenter: AnnounceFragPresenter,
        private val loadMore: Boolean,
        private val params: AnnounceListParams
    ) :
        ResponseObserver<AnnounceListBean>() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model.addDisposable(d)
        }

        override fun onSuccess(t: AnnounceListBean) {
            presenter.getView()?.apply {
                showList(loadMore, t)
            }
        }


        override fun onError(e: Throwable) {
            // A failed load-more, refused or not answered, gives its page back so the next one
            // asks for it again.
            if (loadMore) params.page -= 1
            presenter.getView()?.setRefreshing2(loadMore)
        }
    }

    private fun showLoadingIfNeeded(loadMore: Boolean) {
        if (!loadMore) {
            getView()?.showLoading()
        }
    }

    private fun hideLoadingIfNeeded(loadMore: Boolean) {
        if (!loadMore) {
            getView()?.onRefreshComplete()
        }
    }
}

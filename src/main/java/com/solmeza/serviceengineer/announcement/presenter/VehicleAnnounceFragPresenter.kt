/*
 * Loads a paged vehicle notice list into a NoticeView, keeping the page number in the pageIndex of
 * a shared CrmNoticeRequest. loadList moves pageIndex before it sends the request, and the
 * subscriber holds the same request object. On failure, a load-more steps pageIndex back so that
 * page is asked for again. Only a refresh shows and hides the loading indicator.
 */
package com.solmeza.serviceengineer.announcement.presenter

import com.solmeza.serviceengineer.announcement.bean.CrmNoticeListBeanResponse
import com.solmeza.serviceengineer.announcement.bean.CrmNoticeRequest
import com.solmeza.serviceengineer.announcement.model.VehicleAnnounceFragModel
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import contract.NoticeView

class VehicleAnnounceFragPresenter : BasePresenter<VehicleAnnounceFragModel, NoticeView>() {

    fun loadList(loadMore: Boolean, params: CrmNoticeRequest) {
        if (loadMore) {
            // pageIndex is nullable and forced with !!, so a load-more on a request whose
            // pageIndex was never set throws before any request is made; a set value of 2 becomes
            // 3.
            params.pageIndex = params.pageIndex!!.plus(1)
        } else {
            params.pageIndex = 1
        }
        getModel()?.apply {
            fetchCrmNoticeList(params)
                .doOnSubscribe { disposable -> showLoadingIfNeeded(loadMore) }
                .doFinally { hideLoadingIfNeeded(loadMore) }
                .subscribe(VehicleAnnounceListSubscriber(this, this@VehicleAnnounceFragPresenter, loadMore, params))
        }
    }

    override fun createModel(): VehicleAnnounceFragModel {
        return VehicleAnnounceFragModel()
    }

    private class VehicleAnnounceListSubscriber(
        private val model: VehicleAnnounceFragModel,
        private val presenter: VehicleAnnounceFragPresenter,
        private val loadMore: Boolean,
        private val params: CrmNoticeRequest
    ) :
        ResponseObserver<CrmNoticeListBeanResponse>() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model.addDisposable(d)
        }

        override fun onSuccess(t: CrmNoticeListBeanResponse) {
            presenter.getView()?.apply {
                showList(loadMore, t)
            }
        }

        override fun onError(e: Throwable) {
            // A failed load-more, refused or not answered, gives its page back so the next one
            // asks for it again.
            if (loadMore) params.pageIndex = params.pageIndex!!.minus(1)
            // setRefreshing2 receives loadMore, so the view learns which kind of load failed; no
            // other view method is called on error.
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

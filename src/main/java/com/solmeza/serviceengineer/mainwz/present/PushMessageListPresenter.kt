/*
 * Loads pages of push messages for the session user and delivers each page to a PushDetailView as
 * a PagedResult. The presenter holds the page number. loadPushMessages resets or advances it
 * before each request, and ListObserver lowers it when a load-more request fails.
 */
package com.solmeza.serviceengineer.mainwz.present

import app.base.UserSession
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.mainwz.bean.PushMessageDetailBean
import com.solmeza.serviceengineer.mainwz.bean.PushMessageDetailDataBean
import com.solmeza.serviceengineer.mainwz.model.PushMessageListModel
import app.channel.view.PushDetailView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import paging.PagedResult

class PushMessageListPresenter : BasePresenter<PushMessageListModel, PushDetailView>() {

    /**
     * Page number of the most recent request, starting at 1 and shared by loadPushMessages and
     * ListObserver.
     */
    private var page: Int = 1

    override fun createModel(): PushMessageListModel = PushMessageListModel()

    fun loadPushMessages(isRefresh: Boolean, type: String, readStatus: Int) {
        val model = getModel() ?: return
        // The page is changed before the request is sent, so a load-more call asks for the next
        // page, e.g. 1 then 2 then 3. A failed load-more rolls the counter back by one.
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        // readStatus and page are sent as decimal strings, e.g. readStatus 0 and page 2 become "0"
        // and "2".
        model
            .getPushMessageList(
                UserSession.getInstance().getUsername(),
                type,
                "$readStatus",
                "$page"
            )
            .subscribe(ListObserver(isRefresh, this, model))
    }

    /**
     * A nested class, so it gets the presenter and model as constructor arguments and reaches the
     * view through presenter.getView().
     */
    class ListObserver(
        private val refresh: Boolean,
        private val presenter: PushMessageListPresenter,
        private val model: PushMessageListModel,
    ) : ResponseObserver<PushMessageDetailDataBean>() {
        override fun onSuccess(it: PushMessageDetailDataBean) {
            val list = it.data ?: return
            // hasMore is always true, and isFirstEmpty is true only for a refresh that returns an
            // empty list. A null data returns before this and leaves page unchanged.
            val result = PagedResult<PushMessageDetailBean>(
                true,
                isRefresh = refresh,
                isEmpty = list.isEmpty(),
                hasMore = true,
                isFirstEmpty = refresh && list.isEmpty(),
                listData = list.toMutableList(),
            )
            presenter.getView()?.showPushDetail(result)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model.addDisposable(d)
        }

        override fun onError(e: Throwable) {
            // A refresh error leaves page at 1, and the page > 1 check keeps the counter from
            // dropping below 1.
            if (!refresh && presenter.page > 1) {
                presenter.page--
            }
            super.onError(e)
        }
    }
}

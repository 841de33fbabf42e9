/*
 * Drives the home screen through HomeFragmentModel: banners, a scrolling banner, a paged work list
 * and a work list for one date, all shown on a HomeWorkView. pageNumber is the state that
 * refreshWorkList and loadNextPage share: a refresh resets it to 1 and loadNextPage moves it
 * forward. Every subscription registers its Disposable with the model.
 */
package com.solmeza.serviceengineer.home.Presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.BannerScrollBean
import com.solmeza.serviceengineer.home.bean.HomeWorkListBean
import com.solmeza.serviceengineer.home.model.HomeFragmentModel
import com.solmeza.serviceengineer.workorder.bean.BannerBean
import app.util.Logger
import briderix.HomeWorkView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class HomeFragmentPresenter : BasePresenter<HomeFragmentModel, HomeWorkView>() {


    private var tag = "HomeFragmentPresenter"
    /**
     * pageSize stays at 10 for both refresh and next-page requests. pageNumber starts at 1, so a
     * loadNextPage with no refresh before it asks for page 2.
     */
    private val pageSize = 10
    private var pageNumber = 1

    init {
        Logger.log(tag, "HomeFragmentPresenter init")
    }

    /**
     * Nested observer for the scroll-banner request. It reaches the view through
     * presenter.viewOf() and ignores responses whose data is null.
     */
    class HomeFragmentScrollSubscriber(
        private val model: HomeFragmentModel,
        private val presenter: HomeFragmentPresenter
    ) :
        ResponseObserver<BannerScrollBean>() {
        override fun onSubscribe(disposable: Disposable) {
            super.onSubscribe(disposable)
            model.addDisposable(disposable)
        }

        override fun onSuccess(t: BannerScrollBean) {
            if (t.data != null)
                presenter.viewOf()?.showScrollBanner(t)
        }

    }

    /**
     * Date-based loads leave pageNumber untouched, and their results go to showWorkListMore.
     */
    fun loadWorkListByDate(calendar: String) {
        getModel()?.let { model ->
            model.getHomeListByDate(calendar)
                .subscribe(object : ResponseObserver<HomeWorkListBean>() {
                    override fun onSuccess(t: HomeWorkListBean) {
                        t.data?.let { getView()?.showWorkListMore(it) }
                    }
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        model.addDisposable(disposable)
                    }
                })
        }
    }

    /**
     * 加载下一页
     */
    fun loadNextPage() {
        // The page number is raised before the request and rolled back on failure, so a failed
        // load is asked for again; after a refresh, the first call asks for page 2.
        pageNumber += 1
        getModel()?.let { model ->
            model.getHomeList(pageNumber, pageSize)
                .subscribe(object : ResponseObserver<HomeWorkListBean>() {
                    override fun onSuccess(t: HomeWorkListBean) {
                        t.data?.let { getView()?.showWorkList(it) }
                    }

                    override fun onError(e: Throwable) {
                        // The guard keeps pageNumber at 1 or more. For example, a failed page 3
                        // sets it back to 2, but if a refresh reset it to 1 in the meantime, it
                        // stays at 1.
                        if (pageNumber > 1) pageNumber -= 1
                        super.onError(e)
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        model.addDisposable(disposable)
                    }
                })
        }
    }

    fun loadBanners() {
        getModel()?.let { model ->
            model.getBanner().subscribe(object : ResponseObserver<BannerBean>() {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    model.addDisposable(disposable)
                }

                override fun onSuccess(t: BannerBean) {
                    getView()?.showBanner(t)
                }
            })
        }
    }

    fun loadBannerScroll() {
        getModel()?.let { model ->
            model.getBannerScroll()
                .subscribe(HomeFragmentScrollSubscriber(model, this))
        }
    }

    /**
     * 下拉刷线内容
     */

    fun refreshWorkList() {
        // The reset comes before the request, so even a failed refresh leaves paging at page 1,
        // and the next loadNextPage asks for page 2.
        pageNumber = 1
        // doOnSubscribe shows the loading view before the request runs. doFinally calls
        // onRefreshComplete once the stream ends by success, error or disposal, so the refresh
        // indicator is cleared in every case.
        getModel()?.let { model ->
            model.getHomeList(pageNumber, pageSize)
                .doOnSubscribe { disposable ->
                    showLoadingView(this, disposable)
                }
                .doFinally { hideLoadingView(this) }
                .subscribe(object : ResponseObserver<HomeWorkListBean>() {
                    override fun onSuccess(t: HomeWorkListBean) {
                        // First-page results go to showHomeData, while later pages from
                        // loadNextPage go to showWorkList.
                        t.data?.let { getView()?.showHomeData(it) }
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        model.addDisposable(disposable)
                    }
                })
        }
    }

    public override fun createModel(): HomeFragmentModel {
        return HomeFragmentModel()
    }

    /**
     * Helpers for refreshWorkList's doOnSubscribe and doFinally. Both go through viewOf()?., so
     * they do nothing when there is no view.
     */
    companion object {
        private fun showLoadingView(presenter: HomeFragmentPresenter, disposable: Disposable) {
            presenter.viewOf()?.showLoading()
        }

        private fun hideLoadingView(presenter: HomeFragmentPresenter) {
            presenter.viewOf()?.onRefreshComplete()
        }
    }
}

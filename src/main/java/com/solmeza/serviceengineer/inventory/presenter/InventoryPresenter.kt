package com.solmeza.serviceengineer.inventory.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.inventory.bean.InventoryItemBean
import com.solmeza.serviceengineer.inventory.bean.StoreListBean
import com.solmeza.serviceengineer.inventory.bean.StoreNewSearchParam
import com.solmeza.serviceengineer.inventory.bean.StoreSearchParam
import com.solmeza.serviceengineer.inventory.model.InventoryModel

import app.util.Logger

import views.InventoryView

import io.reactivex.disposables.Disposable

import net.bravelin.ResponseObserver

/**
 * Presenter for stock searches; both searches page the same way by mutating the caller's param
 * object.
 */
class InventoryPresenter : BasePresenter<InventoryModel, InventoryView>() {
    override fun createModel(): InventoryModel {
        return InventoryModel()
    }

    /**
     * Refresh resets to page 1, otherwise the page advances by one; e.g. after two load-mores from
     * refresh, current is 3. The refresh flag is passed on so the view can replace or append.
     */
    fun loadNewSearch(refresh: Boolean, params: StoreNewSearchParam) {
        if (refresh) {
            params.current = 1
        } else {
            params.current++
        }
        // Recorded before the request, so it counts attempts, including ones that later fail.
        Logger.event("stockNewSearch")
        model?.loadNewSearch(params)?.subscribe(object : ResponseObserver<InventoryItemBean>(view) {
            override fun onSuccess(t: InventoryItemBean) {
                view?.showNewSearchResult(t, refresh)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model?.addDisposable(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    /**
     * Same paging rule as the new search; a failed load-more still leaves current advanced.
     */
    fun loadStoreSearch(refresh: Boolean, params: StoreSearchParam) {
        if (refresh) {
            params.current = 1
        } else {
            params.current++
        }
        Logger.event("stockSearch")
        model?.loadStoreSearch(params)
                           ?.subscribe(object : ResponseObserver<StoreListBean>(view) {
            override fun onSuccess(t: StoreListBean) {
                view?.showStoreSearchResult(t,refresh)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model?.addDisposable(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }
}

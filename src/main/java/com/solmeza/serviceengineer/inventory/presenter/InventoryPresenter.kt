/*
 * Runs the two paged stock searches behind the inventory list screen. Each method resets or
 * advances params.current on the caller's object, logs a debug tag, queries the model, and hands
 * the page to the view. The view's paging flag has opposite meanings in the two methods:
 * loadNewSearch passes true for "append", while loadStoreSearch passes true for "refresh".
 */
package com.solmeza.serviceengineer.inventory.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.inventory.bean.InventoryItemBean
import com.solmeza.serviceengineer.inventory.bean.StoreListBean
import com.solmeza.serviceengineer.inventory.bean.StoreNewSearchParam
import com.solmeza.serviceengineer.inventory.bean.StoreSearchParam
import com.solmeza.serviceengineer.inventory.model.InventoryModel

import app.util.Logger

import contract.InventoryView

import io.reactivex.disposables.Disposable

import net.bravelin.ResponseObserver

class InventoryPresenter : BasePresenter<InventoryModel, InventoryView>() {
    override fun createModel(): InventoryModel {
        return InventoryModel()
    }

    /**
     * For example, if current is 2, a load-more requests page 3 and a refresh requests page 1. The
     * change stays on params for the next call.
     */
    fun loadNewSearch(refresh: Boolean, params: StoreNewSearchParam) {
        if (refresh) {
            params.current = 1
        } else {
            params.current++
        }
        Logger.debug("stockNewSearch")
        getModel()?.searchStockPriceNew(params)?.subscribe(object : ResponseObserver<InventoryItemBean>(getView()) {
            override fun onSuccess(t: InventoryItemBean) {
                // The flag is inverted here, so onInventoryListLoaded receives true when the page
                // should be appended.
                getView()?.onInventoryListLoaded(t, !refresh)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                getModel()?.addDisposable(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    fun loadStoreSearch(refresh: Boolean, params: StoreSearchParam) {
        if (refresh) {
            params.current = 1
        } else {
            params.current++
        }
        Logger.debug("stockSearch")
        getModel()?.searchStockPublicityOrders(params)
                           ?.subscribe(object : ResponseObserver<StoreListBean>(getView()) {
            override fun onSuccess(t: StoreListBean) {
                // Unlike loadNewSearch, the refresh flag is passed through as is.
                getView()?.onStoreList(t,refresh)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                getModel()?.addDisposable(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }
}

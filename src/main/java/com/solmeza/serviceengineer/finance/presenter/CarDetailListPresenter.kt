/*
 * Loads a paged list of finance cars for CarDetailListView: loadCarList sets the page number on
 * the caller's request, asks the model for that page, and passes any non-null data to the view
 * with a flag saying whether it replaces or extends the list.
 */
package com.solmeza.serviceengineer.finance.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.finance.bean.FinanceCarListBeanResponse
import com.solmeza.serviceengineer.finance.bean.FinanceCarListRequest
import com.solmeza.serviceengineer.finance.model.CarDetailListModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import contract.CarDetailListView

class CarDetailListPresenter : BasePresenter<CarDetailListModel, CarDetailListView>() {
    override fun createModel(): CarDetailListModel {
        return CarDetailListModel()
    }

    /**
     * 加载车辆详情列表
     */
    fun loadCarList(isRefresh: Boolean, params: FinanceCarListRequest) {
        // If getModel() returns null, nothing happens: the page number is left unchanged and no
        // request is sent.
        getModel()?.run {
            if (isRefresh) {
                // A refresh restarts at page 1, whatever page the request held before.
                params.current = 1
            } else {
                // Otherwise the same request object moves on one page, so the caller must reuse it
                // across calls; for example, current 3 becomes 4 before the fetch.
                params.current += 1
            }

            fetchCarDetailList(params).subscribe(object : ResponseObserver<FinanceCarListBeanResponse>() {
                override fun onSuccess(t: FinanceCarListBeanResponse) {
                    t.data?.run {
                        getView()?.showCarList(this, isRefresh)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Hands the subscription to the base presenter's addDisposable as soon as the
                    // request starts.
                    addDisposable(d)
                }
            })
        }
    }
}

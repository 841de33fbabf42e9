/*
 * Loads pages of vehicle warnings: loadWarnings sets pageNumber on the caller's request, fetches
 * through VehicleWarningModel and shows non-null results on VehicleWarningView, while the request
 * object keeps the current page between calls.
 */
package com.solmeza.serviceengineer.finance.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.finance.bean.WarningListBeanResponse
import com.solmeza.serviceengineer.finance.bean.WarningListRequest
import com.solmeza.serviceengineer.finance.model.VehicleWarningModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import contract.VehicleWarningView

class VehicleWarningPresenter: BasePresenter<VehicleWarningModel, VehicleWarningView>() {
    override fun createModel(): VehicleWarningModel {
        return VehicleWarningModel()
    }

    fun loadWarnings(param: WarningListRequest, refresh: Boolean) {
        getModel()?.run {
            if (refresh) {
                // A refresh always asks for page 1.
                param.pageNumber = 1
            } else {
                // A load-more call moves the shared request on one page, so 2 becomes 3 before the
                // fetch.
                param.pageNumber += 1
            }

            fetchWarningList(param).subscribe(object : ResponseObserver<WarningListBeanResponse>(){
                override fun onSuccess(t: WarningListBeanResponse) {
                    t.data?.let {
                        // A mutable copy of the data goes to the view with the refresh flag.
                        getView()?.showWarningList(it.toMutableList(), refresh)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }

                override fun onError(e: Throwable) {
                    // A failed load-more steps pageNumber back, for example from 3 to 2, so the
                    // next attempt asks for the same page again; a failed refresh leaves it at 1.
                    if (!refresh) {
                        param.pageNumber -= 1
                    }
                    super.onError(e)
                }
            })
        }
    }
}

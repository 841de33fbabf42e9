/*
 * Loads pages of frequent parking results for FrequentParkingView: loadParkingList adjusts the
 * text page number in the caller's request, fetches through FrequentParkingModel, and passes
 * non-null data to the view with the refresh flag.
 */
package com.solmeza.serviceengineer.finance.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.finance.bean.FrequentParkingBeanResponse
import com.solmeza.serviceengineer.finance.bean.FrequentParkingRequest
import com.solmeza.serviceengineer.finance.model.FrequentParkingModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import contract.FrequentParkingView

class FrequentParkingPresenter : BasePresenter<FrequentParkingModel, FrequentParkingView>() {

    override fun createModel(): FrequentParkingModel {
        return FrequentParkingModel()
    }

    fun loadParkingList(isRefresh: Boolean, param: FrequentParkingRequest) {
        getModel()?.apply {
            if (isRefresh) {
                // pageNo is held as a string, so a refresh stores "1".
                param.pageNo = 1.toString()
            } else {
                // Moving on parses the stored text, adds one and writes it back, so "2" becomes
                // "3"; pageNo must hold an integer string, or toInt throws before any request is
                // made.
                param.pageNo = (param.pageNo.toInt() + 1).toString()
            }

            fetchFrequentParking(param)
                .subscribe(object : ResponseObserver<FrequentParkingBeanResponse>() {
                    override fun onSuccess(t: FrequentParkingBeanResponse) {
                        // Null data in a successful response leaves the view untouched, so the
                        // page number has still moved on.
                        t.data?.let {
                            getView()?.showParkingList(it, isRefresh)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }
    }

}

/*
 * Sends a cost request body through NavigationModel and passes the returned cost entries to
 * NavigationView as a mutable list, registering the subscription with the base presenter when it
 * starts.
 */
package com.solmeza.serviceengineer.finance.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.finance.bean.CalculateCostResponse
import com.solmeza.serviceengineer.finance.bean.CostRequestBody
import com.solmeza.serviceengineer.finance.model.NavigationModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import contract.NavigationView

class NavigationPresenter : BasePresenter<NavigationModel, NavigationView>() {
    override fun createModel(): NavigationModel {
        return NavigationModel()
    }

    fun calculateCost(costRequestBody: CostRequestBody) {
        getModel()?.run {
            // Inside run, calculateCost resolves to the model's method, not this presenter's, so
            // this is not a recursive call.
            calculateCost(costRequestBody).subscribe(object : ResponseObserver<CalculateCostResponse>() {
                override fun onSuccess(t: CalculateCostResponse) {
                    t.data?.run {
                        // toMutableList builds a new list, so the view receives a list it can
                        // change.
                        getView()?.showCostInfo(this.toMutableList())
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

/*
 * Fetches one car's detail record by VIN and roles through CarDetailModel and hands the non-null
 * data to CarDetailView, registering the subscription with addDisposable as soon as it starts.
 */
package com.solmeza.serviceengineer.finance.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.finance.bean.FinanceCarDetailBeanResponse
import com.solmeza.serviceengineer.finance.model.CarDetailModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import contract.CarDetailView

class CarDetailPresenter : BasePresenter<CarDetailModel, CarDetailView>() {
    
    override fun createModel(): CarDetailModel {
        return CarDetailModel()
    }
    
    /**
     * 根据 VIN 查询车辆详情
     */
    fun loadCarDetail(vin: String, roles: String) {
        getModel()?.run {
            // vin and roles go to the model unchanged; a successful response whose data is null
            // produces no view call.
            fetchCarDetail(vin, roles).subscribe(object : ResponseObserver<FinanceCarDetailBeanResponse>() {
                override fun onSuccess(t: FinanceCarDetailBeanResponse) {
                    t.data?.run {
                        getView()?.showCarDetail(this)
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

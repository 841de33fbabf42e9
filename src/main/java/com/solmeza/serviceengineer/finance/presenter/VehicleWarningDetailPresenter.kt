/*
 * Fetches real-time car info for a VIN search term through VehicleWarningDetailModel and shows the
 * non-null result with showRealTimeInfo, registering the subscription with the base presenter.
 */
package com.solmeza.serviceengineer.finance.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.finance.bean.CarInfoRealTimeBeanResponse
import com.solmeza.serviceengineer.finance.model.VehicleWarningDetailModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import contract.VehicleWarningDetailView

class VehicleWarningDetailPresenter : BasePresenter<VehicleWarningDetailModel, VehicleWarningDetailView>() {
    override fun createModel(): VehicleWarningDetailModel {
        return VehicleWarningDetailModel()
    }

    fun loadWarningDetail(vinLike: String) {
        getModel()?.run {

            // A null model means no request is made; a successful response with null data means no
            // view call.
            fetchRealTimeCarInfo(vinLike).subscribe(object : ResponseObserver<CarInfoRealTimeBeanResponse>() {
                override fun onSuccess(t: CarInfoRealTimeBeanResponse) {
                    t.data?.let {
                        getView()?.showRealTimeInfo(it)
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

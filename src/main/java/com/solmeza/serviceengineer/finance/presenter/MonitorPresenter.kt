/*
 * Requests real-time car info for a VIN search term through MonitorModel and shows the non-null
 * data on MonitorView; nothing reaches the view when the model is absent or the data is null.
 */
package com.solmeza.serviceengineer.finance.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.finance.bean.CarInfoRealTimeBeanResponse
import com.solmeza.serviceengineer.finance.model.MonitorModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import contract.MonitorView

class MonitorPresenter : BasePresenter<MonitorModel, MonitorView>() {
    override fun createModel(): MonitorModel {
        return MonitorModel()
    }

    fun loadMonitor(vinLike: String) {
        getModel()?.run {

            // vinLike goes unchanged to the model's real-time query.
            fetchRealTimeCarInfo(vinLike).subscribe(object : ResponseObserver<CarInfoRealTimeBeanResponse>(){
                override fun onSuccess(it: CarInfoRealTimeBeanResponse) {
                    it.data?.let { bean ->
                        getView()?.showRealTimeData(bean)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Hands the subscription to the base presenter as soon as the request is
                    // subscribed.
                    addDisposable(d)
                }
            })
        }
    }
}

/*
 * Backs the route screen with two independent requests through TraficRouteModel: loadRealTime
 * fetches real-time car info for a VIN search term, and loadRoute fetches route points for a VIN,
 * a time window and an agreement. Each passes non-null data to its own view callback, and a failed
 * route request also shows a toast.
 */
package com.solmeza.serviceengineer.finance.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import app.base.ToastUtils2 as ToastUtils
import com.solmeza.serviceengineer.finance.bean.CarInfoRealTimeBeanResponse
import com.solmeza.serviceengineer.finance.bean.TraficRouteBeanResponse
import com.solmeza.serviceengineer.finance.model.TraficRouteModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import contract.TraficRouteView

class TraficRoutePresenter : BasePresenter<TraficRouteModel, TraficRouteView>() {
    override fun createModel(): TraficRouteModel {
        return TraficRouteModel()
    }

    fun loadRealTime(vinLike: String) {
        getModel()?.run {

            // A null model or null data means no request or no view update, and no error is shown.
            fetchRealTimeCarInfo(vinLike).subscribe(object : ResponseObserver<CarInfoRealTimeBeanResponse>(){
                override fun onSuccess(it: CarInfoRealTimeBeanResponse) {
                    it.data?.run {
                        getView()?.showRealTimeData(this)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)

                    addDisposable(d)
                }
            })
        }
    }

    fun loadRoute(vin: String, timeStart: String, timeEnd: String, agreement: String) {
        getModel()?.run {

            // The four arguments go to the model unchanged; nothing checks that timeStart comes
            // before timeEnd.
            fetchTraficRoute(vin, timeStart, timeEnd, agreement).subscribe(object : ResponseObserver<TraficRouteBeanResponse>(){
                override fun onSuccess(t: TraficRouteBeanResponse) {
                    t.data?.let {
                        getView()?.showRoutePoints(it)
                    }
                }

                override fun onError(e: Throwable) {
                    // The base error handling runs first, then the toast tells the user there is
                    // no track information; the view gets no callback on failure.
                    super.onError(e)
                    ToastUtils.showToast("无轨迹信息")
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }
            })
        }
    }
}

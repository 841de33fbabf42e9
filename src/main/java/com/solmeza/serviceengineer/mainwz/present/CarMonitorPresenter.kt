/*
 * Loads data for the vehicle monitoring view: the vehicle's info, its positions over a time range,
 * and its trips over a time range. Each loader follows the same path: it asks modelOf() for the
 * model, subscribes to the model's Observable, hands the subscription's Disposable to the model,
 * and on success passes the response's data to one CarTrackView callback. A missing model makes a
 * call do nothing. A null data field or a missing view means the view is not updated.
 */
package com.solmeza.serviceengineer.mainwz.present

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.mainwz.bean.CarInfoBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.CarPositionBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.TripInfoBeanResponse
import com.solmeza.serviceengineer.mainwz.model.CarMonitorModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import app.channel.view.CarTrackView

/**
 * 车辆监控
 */
class CarMonitorPresenter : BasePresenter<CarMonitorModel, CarTrackView>() {

    /**
     * 获取车辆信息
     */
    fun loadCarInfo(vin: String) {
        // If modelOf() returns null, the request is never built or subscribed, and nothing is
        // reported to the view.
        modelOf()?.let { model ->
            model.getCarInfo(vin).subscribe(
                object : ResponseObserver<CarInfoBeanResponse>() {
                    override fun onSuccess(t: CarInfoBeanResponse){
                        t.data?.let {
                            viewOf()?.showCarInfo(it)
                        }
                    }

                    // super runs first so ResponseObserver's own subscribe handling is kept, and
                    // then the model receives the handle to this request.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }

                }
            )
        }
    }

    /**
     * 获取车辆位置信息
     */
    fun loadCarPositions(vin: String, dateStr: String, dateEnd: String) {
        // dateStr and dateEnd are passed to getCarPosition unchanged, and the same pair is used by
        // loadTripInfo.
        modelOf()?.let { model ->
            model.getCarPosition(vin, dateStr, dateEnd).subscribe(
                object : ResponseObserver<CarPositionBeanResponse>() {
                    override fun onSuccess(t: CarPositionBeanResponse) {
                        t.data?.let {
                            viewOf()?.showCarPositions(it)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }
                }
            )
        }
    }

    /***
     * 获取行程信息
     */
    fun loadTripInfo(vin: String, dateStr: String, dateEnd: String) {
        modelOf()?.let { model ->
            model.getTripInfo(vin, dateStr, dateEnd).subscribe(
                object : ResponseObserver<TripInfoBeanResponse>() {
                    override fun onSuccess(t: TripInfoBeanResponse) {
                        t.data?.let {
                            viewOf()?.showTripInfo(it)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }
                }
            )
        }
    }

    override fun createModel(): CarMonitorModel {
        return CarMonitorModel()
    }

}

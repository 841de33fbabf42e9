/*
 * Sends four independent requests through ContinueDriveModel and reports each result to a
 * CarInfoView: car info by VIN, continueDrive for a schedule id, PDF creation and a delay request.
 * Every method follows the same path. It returns if the model is null, subscribes, passes the
 * Disposable to the model's addDisposable, and on success calls one view method only when the
 * response data is not null. The presenter keeps no state between calls, so they may be made in
 * any order.
 */
package com.solmeza.serviceengineer.mainwz.present

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.CarInfoBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.CratePdfRequest
import com.solmeza.serviceengineer.mainwz.bean.DelayTimeRequest
import com.solmeza.serviceengineer.mainwz.model.ContinueDriveModel
import app.channel.view.CarInfoView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class ContinueDrivePresenter : BasePresenter<ContinueDriveModel, CarInfoView>() {

    override fun createModel(): ContinueDriveModel = ContinueDriveModel()

    fun loadCarInfo(vin: String) {
        val model = getModel() ?: return
        model.getCarInfo(vin).subscribe(object : ResponseObserver<CarInfoBeanResponse>() {
            override fun onSuccess(t: CarInfoBeanResponse) {
                val data = t.data ?: return
                getView()?.showCarInfo(data)
            }

            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                model.addDisposable(disposable)
            }
        })
    }

    fun loadSchedule(scheduleId: String) {
        val model = getModel() ?: return
        // The schedule id goes to the model's continueDrive call, and a non-null result is passed
        // to showWarning.
        model.continueDrive(scheduleId).subscribe(object : ResponseObserver<ResponseDataBean>() {
            override fun onSuccess(t: ResponseDataBean) {
                val data = t.data ?: return
                getView()?.showWarning(data)
            }

            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                model.addDisposable(disposable)
            }
        })
    }

    fun createPdf(data: CratePdfRequest) {
        val model = getModel() ?: return
        // The request object is handed to the model as given; nothing is checked or filled in
        // here.
        model.createPdf(data).subscribe(object : ResponseObserver<ResponseDataBean>() {
            override fun onSuccess(t: ResponseDataBean) {
                val bean = t.data ?: return
                getView()?.showNotice(bean)
            }

            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                model.addDisposable(disposable)
            }
        })
    }

    fun delaySchedule(data: DelayTimeRequest) {
        val model = getModel() ?: return
        model.delayTime(data).subscribe(object : ResponseObserver<ResponseDataBean>() {
            override fun onSuccess(t: ResponseDataBean) {
                // This local data shadows the delaySchedule parameter, so inside onSuccess the
                // name means the response data, not the DelayTimeRequest.
                val data = t.data ?: return
                getView()?.showFailure(data)
            }

            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                model.addDisposable(disposable)
            }
        })
    }
}

/*
 * Fetches the order markers within a radius of a location, filtered by status, and shows them on
 * the map view. The coordinates and radius arrive as strings and go to the model unchanged.
 */
package com.solmeza.serviceengineer.workorder.presenter

import app.workorder.NearByMarkView
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.workorder.bean.NearByMark
import com.solmeza.serviceengineer.workorder.model.WorkOrderFragmentModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import java.util.concurrent.TimeUnit

class WorkOrderFragmentPresenter : BasePresenter<WorkOrderFragmentModel, NearByMarkView>() {

    private val TAG = "WorkOrderFragmentPresenter"


    override fun createModel(): WorkOrderFragmentModel = WorkOrderFragmentModel()


     /**
      * Each call builds its own chain, so the 200 ms debounce only thins out emissions within this
      * one response stream; separate calls are not merged or dropped.
      */
     fun loadNearbyMarks(latitude: String, longitude: String, nearbyKm: String, status: String) {
        mModel?.let { model ->
            model.queryNearbyOrders(latitude, longitude,nearbyKm, status).debounce(
                200, TimeUnit.MILLISECONDS
            ).subscribe(object : ResponseObserver<NearByMark>() {
                override fun onSuccess(t: NearByMark) {
                    mView?.showNearByMark(t)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model?.addDisposable(d)
                }
            })
        }
    }


}

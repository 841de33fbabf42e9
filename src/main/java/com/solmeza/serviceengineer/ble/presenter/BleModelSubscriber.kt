package com.solmeza.serviceengineer.ble.presenter

import com.solmeza.serviceengineer.ble.bean.BleCustomMessageBean
import com.solmeza.serviceengineer.ble.model.BleModel
import contract.BleView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

// The response is ignored; only the subscription is registered with the model.
class BleModelSubscriber(private val model: BleModel, view: BleView?) :
    ResponseObserver<BleCustomMessageBean>(view) {
    override fun onSuccess(t: BleCustomMessageBean) {
    }

    /**
     * super.onSubscribe runs first so the base observer sees the subscription, then the model
     * records the disposable so it can be released with the model.
     */
    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        model.addDisposable(d)
    }
}

/*
 * Turns view requests into BleModel calls and routes each response to a matching BleView callback.
 * Each method first fetches the model and does nothing if it is null. It then subscribes with a
 * ResponseObserver built on the current view and hands the Disposable to the model. Log upload
 * uses BleModelSubscriber and discards the response, while the other four methods forward results
 * to the view. Only the custom-message call adds its own error handling.
 */
package com.solmeza.serviceengineer.ble.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.ble.bean.BleCustomMessageBean
import com.solmeza.serviceengineer.ble.bean.BleDataBean
import com.solmeza.serviceengineer.ble.bean.BleInitBean
import com.solmeza.serviceengineer.ble.bean.BleLogBean
import com.solmeza.serviceengineer.ble.bean.BleStateBean
import com.solmeza.serviceengineer.ble.bean.CrmAccountBean
import com.solmeza.serviceengineer.ble.model.BleModel
import app.util.Logger
import app.util.Logger as LogUtils
import contract.BleView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class BlePresenter : BasePresenter<BleModel, BleView>() {
    fun uploadBleLog(data: BleLogBean) {
        // When getModel() returns null the request is skipped without any view callback or error.
        val model = getModel()
        if (model != null) {
            model.uploadBleLog(data).subscribe(BleModelSubscriber(model, getView()))
        }
    }

    fun loadBluetoothDicts() {
        // This logs at error level through the LogUtils alias on the normal path as well; the
        // alias names the same Logger used below.
        LogUtils.e("bluetoothDicts")
        val model = getModel()
        if (model != null) {
            model.loadBleInit().subscribe(object : ResponseObserver<BleInitBean>(getView()) {
                override fun onSuccess(t: BleInitBean) {
                    // getView() is read again at callback time with ?., so a result that arrives
                    // after the view is gone is dropped.
                    getView()?.onBluetoothDicts(t);
                }

                // super.onSubscribe is kept so ResponseObserver still receives the subscription,
                // and the model then also holds the Disposable.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model.addDisposable(d)
                }
            })
        }
    }

    fun getBluetoothUnlockState(bluetoothUnlockId: String) {
        val model = getModel()
        if (model != null) {
            // The result is a BleStateBean, delivered to the view through onBleState.
            model.getBluetoothUnlockState(bluetoothUnlockId)
                .subscribe(object : ResponseObserver<BleStateBean>(getView()) {
                    override fun onSuccess(t: BleStateBean) {
                        getView()?.onBleState(t);
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }
                })
        }
    }

    fun sendCustomMessage(data: BleDataBean) {
        val model = getModel()
        if (model != null) {
            model.sendCustomMessage(data)
                .subscribe(object : ResponseObserver<BleCustomMessageBean>(getView()) {
                    override fun onSuccess(t: BleCustomMessageBean) {
                        Logger.debug("calculateBle", "canUnlockBle::" + t.data);
                        // t.data is logged under the calculateBle tag and then passed as is to
                        // canUnlockBle.
                        getView()?.canUnlockBle(t.data);
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }

                    // super.onError runs first, then the message is logged and shown; a Throwable
                    // with a null message shows an empty string.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtils.e("onError BleCustomMessageBean::" + e.message + ",")
                        getView()?.showError(e.message ?: "")
                    }
                })
        }
    }

    /**
     * Every call builds a new BleModel instance for BasePresenter.
     */
    override fun createModel(): BleModel {
        return BleModel()
    }

    /**
     * para goes to the model unchanged and the user name is added there; the result reaches
     * onCrmAccount only if a view is present when it arrives.
     */
    fun getCrmAccount(para: String) {
        val model = getModel()
        if (model != null) {
            model.getCrmAccount(para)
                .subscribe(object : ResponseObserver<CrmAccountBean>(getView()) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }

                    override fun onSuccess(t: CrmAccountBean) {
                        getView()?.onCrmAccount(t)
                    }
                });
        }
    }

}

/*
 * Wraps five remote calls for logs, dictionaries, unlock state, unlock requests and account
 * lookup. Each returns an Observable from RetrofitFactory's shared service with the same
 * ioToMainTransformer applied, so callers do not set scheduling themselves. The model never
 * subscribes; the presenter subscribes and passes each Disposable back through the addDisposable
 * inherited from BaseModel.
 */
package com.solmeza.serviceengineer.ble.model

import app.base.UserSession
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.ble.bean.BleCustomMessageBean
import com.solmeza.serviceengineer.ble.bean.BleDataBean
import com.solmeza.serviceengineer.ble.bean.BleInitBean
import com.solmeza.serviceengineer.ble.bean.BleLogBean
import com.solmeza.serviceengineer.ble.bean.BleStateBean
import com.solmeza.serviceengineer.ble.bean.CrmAccountBean
import io.reactivex.Observable
import rxutil.RxSchedulers
import network.RetrofitFactory

class BleModel : BaseModel() {

    fun uploadBleLog(data: BleLogBean): Observable<BleCustomMessageBean> {
        return RetrofitFactory.instance.service.addBluetoothLog(data)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    fun loadBleInit(): Observable<BleInitBean> {
        return RetrofitFactory.instance.service.getBluetoothDicts()
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * The id goes unchanged to pushBluetoothUnlock, and the answer is a BleStateBean rather than
     * the message bean the other unlock call returns.
     */
    fun getBluetoothUnlockState(bluetoothUnlockId: String): Observable<BleStateBean> {
        return RetrofitFactory.instance.service.pushBluetoothUnlock(bluetoothUnlockId)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    fun sendCustomMessage(data: BleDataBean): Observable<BleCustomMessageBean> {
        return RetrofitFactory.instance.service.addBluetoothUnlock(data)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    fun getCrmAccount(para: String): Observable<CrmAccountBean> {
        // The user name is read from UserSession at call time and sent alongside para, so callers
        // supply only para.
        return RetrofitFactory.instance.service.getCrmAccount(UserSession.instance.username, para)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

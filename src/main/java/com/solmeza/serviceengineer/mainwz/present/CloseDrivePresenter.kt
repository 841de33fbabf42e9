/*
 * Sends a request to close a test drive and reports the server's answer. closeDrive subscribes to
 * the model's Observable for the given ChangeTestDiveOrderRequest and hands the Disposable to the
 * model. On success it passes the response's data, when present, to showMessage2 on MessageView.
 * With no model the call does nothing, and with no view or null data the answer is dropped.
 */
package com.solmeza.serviceengineer.mainwz.present

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.ChangeTestDiveOrderRequest
import com.solmeza.serviceengineer.mainwz.model.CloseDriveModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import app.channel.view.MessageView

/**
 * 关闭试驾
 */
class CloseDrivePresenter : BasePresenter<CloseDriveModel, MessageView>() {

    /**
     * 关闭试驾
     */
    fun closeDrive(data: ChangeTestDiveOrderRequest) {
        modelOf()?.let { model ->
            model.closeDrive(data).subscribe(
                object : ResponseObserver<ResponseDataBean>() {

                    override fun onSuccess(t: ResponseDataBean) {
                        t.data?.let {
                            viewOf()?.showMessage2(it)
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


    override fun createModel(): CloseDriveModel {
        return CloseDriveModel()
    }
}

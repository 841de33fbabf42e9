/*
 * Loads the message types for the user name held in UserSession and sends check-status changes
 * through MessageUpdateModel, passing results to a MessageTypeView. Both methods read the user
 * name from UserSession at call time. Each subscribes to the model's request and hands its
 * Disposable to the model's addDisposable.
 */
package com.solmeza.serviceengineer.mainwz.present

import app.base.UserSession
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.MessageTypeDataBean
import com.solmeza.serviceengineer.mainwz.bean.UpdateMessageSetRequest
import com.solmeza.serviceengineer.mainwz.model.MessageUpdateModel
import app.channel.view.MessageTypeView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class MessageUpdatePresenter : BasePresenter<MessageUpdateModel, MessageTypeView>() {

    override fun createModel(): MessageUpdateModel = MessageUpdateModel()

    fun loadMessageTypes() {
        val model = getModel() ?: return
        model.getMessageTypes(UserSession.getInstance().getUsername()).subscribe(object : ResponseObserver<MessageTypeDataBean>() {
            override fun onSuccess(it: MessageTypeDataBean) {
                // The list is passed on without a null check, so showMessageTypes may receive
                // null.
                val list = it.data
                getView()?.showMessageTypes(list)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model.addDisposable(d)
            }
        })
    }

    fun updateCheckStatus(checkType: String, checkStatus: String) {
        val model = getModel() ?: return
        // empNo is the session user name at call time, while checkType and checkStatus are copied
        // unchanged from the arguments.
        val update = UpdateMessageSetRequest()
        update.empNo = UserSession.getInstance().getUsername()
        update.checkStatus = checkStatus
        update.checkType = checkType
        model.updateMessageSettings(update).subscribe(object : ResponseObserver<ResponseDataBean>() {
            override fun onSuccess(it: ResponseDataBean) {
                // Only non-null response data reaches showMessageError.
                val data = it.data ?: return
                getView()?.showMessageError(data)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model.addDisposable(d)
            }
        })
    }
}

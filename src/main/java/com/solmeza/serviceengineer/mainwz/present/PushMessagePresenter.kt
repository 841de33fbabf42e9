/*
 * Issues five independent requests through PushMessageModel and passes each result to a NoticeView
 * method: message status, an unread count for a creator, message types, a CRM notice count and a
 * clear-messages call. Every method returns early if getModel() is null, subscribes, and hands the
 * Disposable to the model's addDisposable. All but loadMessageTypes call the view only for
 * non-null response data. The presenter keeps no state, so calls may run in any order or overlap.
 */
package com.solmeza.serviceengineer.mainwz.present

import app.base.UserSession
import com.solmeza.serviceengineer.announcement.bean.CrmNoticeNumBeanResponse
import com.solmeza.serviceengineer.announcement.bean.CrmNoticeRequest
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.ClearMessageRequest
import com.solmeza.serviceengineer.mainwz.bean.MessageTypeDataBean
import com.solmeza.serviceengineer.mainwz.bean.ResponseIntDataBean
import com.solmeza.serviceengineer.mainwz.model.PushMessageModel
import app.channel.view.NoticeView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class PushMessagePresenter : BasePresenter<PushMessageModel, NoticeView>() {

    override fun createModel(): PushMessageModel = PushMessageModel()

    fun loadNotice() {
        val model = getModel() ?: return
        model.getMessageStatus().subscribe(object : ResponseObserver<ResponseDataBean>() {
            override fun onSuccess(it: ResponseDataBean) {
                val data = it.data ?: return
                getView()?.showNoticeFailure(data)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model.addDisposable(d)
            }
        })
    }

    fun loadCreatorCount(userFlowId: String) {
        val model = getModel() ?: return
        // The body is built by hand as JSON with a single createrCode field and sent with the
        // application/json media type, e.g. userFlowId "U1" gives {"createrCode":"U1"}.
        val jo = JSONObject()
        jo.put("createrCode", userFlowId)
        val requestFile: RequestBody = RequestBody.create(MediaType.parse("application/json"), jo.toString())
        model.getUnreadMessageCount(requestFile).subscribe(object : ResponseObserver<ResponseIntDataBean>() {
            override fun onSuccess(it: ResponseIntDataBean) {
                val count = it.data ?: return
                // The count is converted with toInt() and then to text, so a count of 7 reaches
                // showReadError as "7".
                getView()?.showReadError(count.toInt().toString())
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model.addDisposable(d)
            }
        })
    }

    fun loadMessageTypes() {
        val model = getModel() ?: return
        model.getMessageTypes(UserSession.getInstance().getUsername()).subscribe(object : ResponseObserver<MessageTypeDataBean>() {
            override fun onSuccess(it: MessageTypeDataBean) {
                // No null check here, so showNoticeMessageTypes may receive null.
                val list = it.data
                getView()?.showNoticeMessageTypes(list)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model.addDisposable(d)
            }
        })
    }

    fun loadCrmNoticeCount(data: CrmNoticeRequest) {
        val model = getModel() ?: return
        // The CrmNoticeRequest is forwarded unchanged, and only a non-null count reaches
        // showNoticeCount.
        model.getCrmNoticeNum(data).subscribe(object : ResponseObserver<CrmNoticeNumBeanResponse>() {
            override fun onSuccess(it: CrmNoticeNumBeanResponse) {
                val count = it.data ?: return
                getView()?.showNoticeCount(count)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model.addDisposable(d)
            }
        })
    }

    fun clearMessages() {
        val model = getModel() ?: return
        // The request names the user only by the session user name read at call time.
        val clear = ClearMessageRequest(UserSession.getInstance().getUsername())
        model.clearMessages(clear).subscribe(object : ResponseObserver<ResponseDataBean>() {
            override fun onSuccess(it: ResponseDataBean) {
                val data = it.data ?: return
                getView()?.showNoticeError(data)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model.addDisposable(d)
            }
        })
    }
}

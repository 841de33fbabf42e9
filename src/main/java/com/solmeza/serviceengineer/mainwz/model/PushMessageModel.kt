/*
 * Gathers the calls behind the push message screen: message status, notice and unread counts,
 * setting categories and clearing sales messages. Every method forwards its argument to one
 * service call and returns the Observable unsubscribed after
 * RxSchedulers.schedulerObservableHelper(), so none of the methods depends on another.
 */
package com.solmeza.serviceengineer.mainwz.model

import com.solmeza.serviceengineer.announcement.bean.CrmNoticeNumBeanResponse
import com.solmeza.serviceengineer.announcement.bean.CrmNoticeRequest
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.ClearMessageRequest
import com.solmeza.serviceengineer.mainwz.bean.MessageTypeDataBean
import com.solmeza.serviceengineer.mainwz.bean.ResponseIntDataBean
import io.reactivex.Observable
import network.RetrofitFactory
import okhttp3.RequestBody
import rxutil.RxSchedulers

class PushMessageModel : BaseModel() {

    //查询消息状态
    fun getMessageStatus(): Observable<ResponseDataBean> {
        return RetrofitFactory.instance.getService().getApprovalIndex().compose(RxSchedulers.schedulerObservableHelper())
    }

    //获取消息未读数量
    fun getCrmNoticeNum(data: CrmNoticeRequest): Observable<CrmNoticeNumBeanResponse> {
        // Sends the CrmNoticeRequest as given and yields the unread notice count response.
        return RetrofitFactory.instance.getService().getJointNoticeInit(data).compose(RxSchedulers.schedulerObservableHelper())
    }

    //获取消息设置类目
    fun getMessageTypes(empNo: String):Observable<MessageTypeDataBean>{
        return RetrofitFactory.instance.getService().getMessageTypes(empNo).compose(RxSchedulers.schedulerObservableHelper())
    }

    //清除销售消息
    fun clearMessages(empNo: ClearMessageRequest): Observable<ResponseDataBean>{
        // The empNo parameter holds a ClearMessageRequest, which is sent unchanged.
        return RetrofitFactory.instance.getService().cleanSaleChannelMessage(empNo).compose(RxSchedulers.schedulerObservableHelper())
    }

    //查询消息未读数量
    fun getUnreadMessageCount(data: RequestBody):Observable<ResponseIntDataBean>{
        // Takes a prebuilt RequestBody, so the caller chooses its content and media type before
        // calling.
        return RetrofitFactory.instance.getService().getActivityFlowNum(data).compose(RxSchedulers.schedulerObservableHelper())
    }
}

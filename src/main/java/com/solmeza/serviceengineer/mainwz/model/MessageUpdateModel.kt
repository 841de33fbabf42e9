/*
 * Provides the two network calls behind message push settings: one reads the setting categories
 * for an employee number and one submits an UpdateMessageSetRequest. Each returns its Observable
 * unsubscribed after RxSchedulers.schedulerObservableHelper().
 */
package com.solmeza.serviceengineer.mainwz.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.MessageTypeDataBean
import com.solmeza.serviceengineer.mainwz.bean.UpdateMessageSetRequest
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class MessageUpdateModel : BaseModel() {

    //获取消息设置类目
    fun getMessageTypes(empNo: String):Observable<MessageTypeDataBean>{
        // PushMessageModel.getMessageTypes makes the same service call with the same argument.
        return RetrofitFactory.instance.getService().getMessageTypes(empNo).compose(RxSchedulers.schedulerObservableHelper())
    }

    //设置消息推送设置
    fun updateMessageSettings(data: UpdateMessageSetRequest):Observable<ResponseDataBean>{
        return RetrofitFactory.instance.getService().updateMessageSettings(data).compose(RxSchedulers.schedulerObservableHelper())
    }
}

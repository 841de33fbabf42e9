/*
 * Fetches one page of push messages for an employee and message type, and returns the unsubscribed
 * Observable after RxSchedulers.schedulerObservableHelper().
 */
package com.solmeza.serviceengineer.mainwz.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.mainwz.bean.PushMessageDetailDataBean
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class PushMessageListModel : BaseModel() {

    //互动消息 跟进推送列表
    fun getPushMessageList(
        empNo: String,
        type: String,
        pageSize: String,
        pageNo: String
    ):Observable<PushMessageDetailDataBean>{
        // Forwards pageSize before pageNo, both as Strings, in that order.
        return RetrofitFactory.instance.getService().getPushMessagePage(empNo,type,pageSize, pageNo).compose(RxSchedulers.schedulerObservableHelper())
    }


}

/*
 * Supplies the channel-clue form with its remote data and its submit calls: source categories, a
 * paged assignee search and the full dictionary for filling the form, plus add and update calls
 * that both send a NewChannelRequest. Each method returns the service Observable after
 * RxSchedulers.schedulerObservableHelper() and keeps no state.
 */
package com.solmeza.serviceengineer.mainwz.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.AllDictBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.AssignPersonBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.NewChannelRequest
import com.solmeza.serviceengineer.mainwz.bean.SourceCategorieResponse
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class NewChannelClueModel : BaseModel() {

    //获取渠道来源
    fun getSourceCategories(name: String,fId:String, enable: String,switched:String): Observable<SourceCategorieResponse> {
        // Forwards the first four arguments in order and appends the fixed fifth value "YF", so
        // callers cannot choose that value.
        return RetrofitFactory.instance.getService().getSourceCategories(name,fId,enable, switched,"YF").compose(RxSchedulers.schedulerObservableHelper())
    }

    //提交渠道数据
    fun addNewChannel(data: NewChannelRequest):Observable<ResponseDataBean>{
        return RetrofitFactory.instance.getService().addChannelClueInfo(data).compose(RxSchedulers.schedulerObservableHelper())
    }

    //分页查询员工姓名
    fun searchAssignPersons(keyWord: String,id: String, page:Int,size:Int):Observable<AssignPersonBeanResponse>{
        // Passes page and size to the service unchanged, so the caller's values decide whether
        // paging starts at 0 or 1.
        return RetrofitFactory.instance.getService().getSpecialUser(keyWord,id, page,size).compose(RxSchedulers.schedulerObservableHelper())
    }

    //修改渠道数据
    fun updateChannel(data: NewChannelRequest):Observable<ResponseDataBean>{
        return RetrofitFactory.instance.getService().updateChannelClue(data).compose(RxSchedulers.schedulerObservableHelper())
    }

    //获取全部字典
    fun getAllDicts(): Observable<AllDictBeanResponse> {
        return RetrofitFactory.instance.getService().getAllDicts().compose(RxSchedulers.schedulerObservableHelper())
    }
}

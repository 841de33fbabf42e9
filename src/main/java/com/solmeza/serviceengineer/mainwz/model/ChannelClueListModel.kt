/*
 * Handles channel clue work against the remote service: it searches people to assign, submits a
 * dispatch and pages the clue list. Each method forwards its arguments to a single service call
 * and composes the result with RxSchedulers.ioToMainTransformer(). No state is held between calls,
 * so the search, the submit and the list query do not depend on each other's order.
 */
package com.solmeza.serviceengineer.mainwz.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.AssignPersonBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.ChannelListBeanResponse

import io.reactivex.Observable

import okhttp3.RequestBody

import network.RetrofitFactory

import rxutil.RxSchedulers

class ChannelClueListModel :BaseModel() {
    fun searchAssignPerson(keyWord:String,id:String,page:Int,pageSize:Int):Observable<AssignPersonBeanResponse>{
        return RetrofitFactory.instance.service.getSpecialUser(keyWord, id,page, pageSize)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * The prepared RequestBody is sent to dispatchChannelClue exactly as given, and nothing here
     * checks its contents.
     */
    fun submitData(data: @JvmSuppressWildcards RequestBody):Observable<ResponseDataBean>{
        return RetrofitFactory.instance.service.dispatchChannelClue(data)
            .compose(RxSchedulers.ioToMainTransformer())
    }
    fun queryChannelList(dispatchUserId:String, status:String, keywords:String, page:Int, pageSize:Int, consoleUserId:String, industry:String, intention:String, businessType: String, dispatch :String, startTime:String, endTime:String, province:String, city:String, district:String, orderBy:String):Observable<ChannelListBeanResponse>{
        // The argument order differs from this method's own: consoleUserId moves to the front,
        // ahead of dispatchUserId, and every other argument keeps its relative order. Any change
        // to either signature must keep this mapping.
        return RetrofitFactory.instance.service.getChannelCluePage(consoleUserId,dispatchUserId, status,keywords,page,pageSize, industry, intention, businessType,dispatch,startTime,endTime,province,city,district,orderBy)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

/*
 * Fetches the dictionaries from getAllDicts in one call with no arguments and keeps no state. The
 * result passes through RxSchedulers.ioToMainTransformer().
 */
package com.solmeza.serviceengineer.mainwz.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.mainwz.bean.AllDictBeanResponse

import io.reactivex.Observable

import network.RetrofitFactory

import rxutil.RxSchedulers

class ChannelClueModel :BaseModel() {
    fun getAllDict():Observable<AllDictBeanResponse>{
        return RetrofitFactory.instance.service.getAllDicts()
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

/*
 * Looks up replacement parts for one parts code through a single server call and returns the
 * ReplacePartBean Observable after the shared scheduler helper.
 */
package com.solmeza.serviceengineer.partsearch.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.repairinstruction.bean.ReplacePartBean
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class ReplacePartModel : BaseModel() {

    fun getReplacePart(partsCode:String): Observable<ReplacePartBean> {
        return RetrofitFactory.instance.api.searchReplacementParts(partsCode).compose(RxSchedulers.schedulerObservableHelper())
    }

}

/*
 * Supplies three server calls for the part-drawing list: a count, the branch list, and one page of
 * drawing records filtered by PartDrawParams. Each is returned as an Observable after the shared
 * scheduler helper.
 */
package com.solmeza.serviceengineer.partsearch.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.partsearch.bean.PartDrawBean
import com.solmeza.serviceengineer.partsearch.bean.PartDrawNum
import com.solmeza.serviceengineer.partsearch.bean.PartDrawParams
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class PartDrawNumModel : BaseModel() {


    /**
     * Both the count and branch calls answer the envelope; callers check its data.
     */
    fun getPartDrawNum(): Observable<PartDrawNum> {
        return RetrofitFactory.instance.api.getPartDrawNum().compose(RxSchedulers.schedulerObservableHelper())
    }

    /**
     * Unlike the branch lookup in the other models, this one takes no dictionary code and calls a
     * separate endpoint.
     */
    fun getBranchCompany(): Observable<BranchCompany> {
        return RetrofitFactory.instance.api.getBranchCompany().compose(RxSchedulers.schedulerObservableHelper())
    }


    fun getPartDraws(params: PartDrawParams):Observable<PartDrawBean>{
        return RetrofitFactory.instance.api.getPartDrawingPage(params).compose(RxSchedulers.schedulerObservableHelper())
    }

}

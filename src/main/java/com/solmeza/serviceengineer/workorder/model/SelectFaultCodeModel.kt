/*
 * Fetches the fault codes for one fault principal code by passing the code straight to
 * searchFaultMode and composing RxSchedulers.ioToMainTransformer() on the result.
 */
package com.solmeza.serviceengineer.workorder.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.workorder.bean.FaultCodeBean
import io.reactivex.Observable
import rxutil.RxSchedulers
import network.RetrofitFactory

class SelectFaultCodeModel : BaseModel() {
    fun loadFaultCodes(faultPrincipalCode: String): Observable<FaultCodeBean> {
        return RetrofitFactory.instance.create().searchFaultMode(
                faultPrincipalCode)
                .compose(RxSchedulers.ioToMainTransformer())
    }
}

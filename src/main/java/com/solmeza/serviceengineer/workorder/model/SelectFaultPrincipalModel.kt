/*
 * Provides two separate lookups used when choosing a fault principal: repair types and matching
 * ticket parts. Each one sends its parameter object unchanged to the service and composes
 * RxSchedulers.ioToMainTransformer().
 */
package com.solmeza.serviceengineer.workorder.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.workorder.bean.FaultPrincipalBean
import com.solmeza.serviceengineer.workorder.bean.FaultPrincipalParams
import com.solmeza.serviceengineer.workorder.bean.GetRepaireTypeParm
import com.solmeza.serviceengineer.workorder.bean.RepaireType
import io.reactivex.Observable
import rxutil.RxSchedulers
import network.RetrofitFactory

class SelectFaultPrincipalModel : BaseModel() {
    fun loadRepaireType(parms: GetRepaireTypeParm): Observable<RepaireType> {
        return RetrofitFactory.instance.create().getRepairTypes(parms)
                .compose(RxSchedulers.ioToMainTransformer())
    }

    fun loadFaultPrincipals(parmas: FaultPrincipalParams): Observable<FaultPrincipalBean> {
        // The results come from the service's searchTicketParts call, with parmas passed as given.
        return RetrofitFactory.instance.create().searchTicketParts(parmas)
                .compose(RxSchedulers.ioToMainTransformer())
    }
}

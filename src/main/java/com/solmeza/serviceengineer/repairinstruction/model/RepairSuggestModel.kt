/*
 * Runs the repair-suggestion list search. The params object goes to searchRepairSuggests
 * unchanged, and the Observable is returned after RxSchedulers.ioToMainTransformer, with no
 * caching or state in the model.
 */
package com.solmeza.serviceengineer.repairinstruction.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestList
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestParams
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class RepairSuggestModel : BaseModel() {

    fun getRepairSuggestList(parms: RepairSuggestParams): Observable<RepairSuggestList> {
        return RetrofitFactory.instance.api
                .searchRepairSuggests(parms)
                .compose(RxSchedulers.ioToMainTransformer())
    }
}

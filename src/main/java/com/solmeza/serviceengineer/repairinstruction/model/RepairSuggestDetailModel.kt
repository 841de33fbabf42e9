/*
 * Loads one repair-suggestion detail by id via getRepairSuggestDetail. The call chain matches
 * AddRepairInstructionModel.getRepairSuggestDetail, so both must change together if the way this
 * endpoint is used changes.
 */
package com.solmeza.serviceengineer.repairinstruction.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestDetailBean
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class RepairSuggestDetailModel: BaseModel() {
    /**
     * Declares the same non-null result as AddRepairInstructionModel does for the
     * same call.
     */
    fun getRepairSuggestDetail(id: String): Observable<RepairSuggestDetailBean> {
        return RetrofitFactory.instance.api
                .getRepairSuggestDetail(id)
                .compose(RxSchedulers.ioToMainTransformer())
    }
}

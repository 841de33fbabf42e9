/*
 * Fetches one repair-guide detail by id through the getKnowledgeDetail endpoint. The id is passed
 * on unchanged, and the Observable is returned after RxSchedulers.ioToMainTransformer.
 */
package com.solmeza.serviceengineer.repairinstruction.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInstrucDetailBean
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

/**
 * 维修指导的详情model
 */
class RepairInstructionDetailModel : BaseModel() {
    fun getRepairInstructionDetail(id: String): Observable<RepairInstrucDetailBean> {
        return RetrofitFactory.instance.api
            .getKnowledgeDetail( id)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

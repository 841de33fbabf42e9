/*
 * Offers three stateless queries: a knowledge search by RepairInstrucParma, the getRepairInit call
 * typed as RepairCompanyBean, and a guide search by GetRepairInsTopListParma. Each one returns the
 * API Observable composed with RxSchedulers.ioToMainTransformer.
 */
package com.solmeza.serviceengineer.repairinstruction.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.repairinstruction.bean.GetRepairInsTopListParma
import com.solmeza.serviceengineer.repairinstruction.bean.RepairCompanyBean
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInsTopListBean
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInstrucListBean
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInstrucParma
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class RepairInstructionModel : BaseModel(){


    /**
     * The params object is sent as given, so its default pagination and publishTime ordering apply
     * unless the caller changes them.
     */
    fun getRepairInstrucList(params: RepairInstrucParma): Observable<RepairInstrucListBean> {
        return RetrofitFactory.instance.api
            .searchRepairKnowledge( params)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    fun getRepairCompanies(): Observable<RepairCompanyBean> {
        return RetrofitFactory.instance.api
            .getRepairInit()
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * Although the names here say TopList, the request goes to searchRepairGuides.
     */
    fun getRepairInsTopList(getRepairInsTopListParma: GetRepairInsTopListParma):Observable<RepairInsTopListBean> {
        return RetrofitFactory.instance.api
            .searchRepairGuides( getRepairInsTopListParma)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

/*
 * Fetches one page of work documents by passing page, pageSize and timeType, in that order, to
 * getWorkDocuments, composed with RxSchedulers.ioToMainTransformer(). The class keeps no paging
 * state, so the caller tracks which page comes next.
 */
package com.solmeza.serviceengineer.workorder.model

import app.workorder.WorkDocumentApi
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.workorder.bean.WorkDocmentBean
import io.reactivex.Observable
import rxutil.RxSchedulers
import network.RetrofitFactory

class WorkOrderDocumentModel : BaseModel(), WorkDocumentApi {
    override fun requestWorkDocuments(page: Int, pageSize: Int, timeType: String): Observable<WorkDocmentBean> {
        return RetrofitFactory.instance.create().getWorkDocuments(page,pageSize,timeType)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

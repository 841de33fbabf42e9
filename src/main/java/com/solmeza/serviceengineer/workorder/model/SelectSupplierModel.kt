/*
 * Loads the suppliers that match a SupplierParma by handing it to searchSuppliers. The returned
 * Observable carries RxSchedulers.ioToMainTransformer(), and the caller subscribes to it.
 */
package com.solmeza.serviceengineer.workorder.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.workorder.bean.SupplierBean
import com.solmeza.serviceengineer.workorder.bean.SupplierParma
import io.reactivex.Observable
import rxutil.RxSchedulers
import network.RetrofitFactory

/**
 * 供应商信息
 */
class SelectSupplierModel : BaseModel() {
    fun loadSuppliers(parms: SupplierParma): Observable<SupplierBean> {
        return RetrofitFactory.instance.create().searchSuppliers(parms)
                .compose(RxSchedulers.ioToMainTransformer())
    }
}

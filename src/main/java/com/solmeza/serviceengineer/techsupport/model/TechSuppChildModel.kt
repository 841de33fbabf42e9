/*
 * Fetches the technical-support list by passing TechSupportListParms to searchTechSupports. It
 * uses RetrofitFactory's default service and the same ioToMainTransformer as the other models.
 */
package com.solmeza.serviceengineer.techsupport.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.techsupport.bean.TechSupportListBean
import com.solmeza.serviceengineer.techsupport.bean.TechSupportListParms
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class TechSuppChildModel:BaseModel() {
    fun queryTechSupportList(techSupportListParms: TechSupportListParms): Observable<TechSupportListBean> {
        return RetrofitFactory.instance.getDefaultService().searchTechSupports(techSupportListParms).compose(RxSchedulers.ioToMainTransformer())
    }

}

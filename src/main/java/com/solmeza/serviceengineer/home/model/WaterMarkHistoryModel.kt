/*
 * Fetches photo history for a client, filtered by car series and model, as an Observable that runs
 * on an IO thread and delivers on the main thread.
 */
package com.solmeza.serviceengineer.home.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.WaterItemBaseBean
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class WaterMarkHistoryModel : BaseModel() {
    fun loadHistory(clientId: String, carSeries: Int, model: Int): Observable<WaterItemBaseBean> {
        return RetrofitFactory.instance.api.getPhotoInfoPage(clientId,carSeries,model).compose(RxSchedulers.ioToMainTransformer())
    }
}

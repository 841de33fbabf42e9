/*
 * Fetches home-screen advertising data for the water fragment. Each method sends one API request
 * through the shared Retrofit client and returns its Observable, composed so the request runs on
 * an IO thread and results arrive on the main thread.
 */
package com.solmeza.serviceengineer.home.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.AdvertListCanUseBean
import com.solmeza.serviceengineer.home.bean.BannerBaseBean
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class WaterFragmentTwoModel : BaseModel() {
    fun loadBanner(providerType: String, positionNo: String, clientId: String): Observable<BannerBaseBean> {
       return RetrofitFactory.instance.api.getAdvertPush(providerType, positionNo, clientId).compose(RxSchedulers.ioToMainTransformer())
    }

    fun loadAdvertList(providerType: String, positionNo: String, advertId: String): Observable<AdvertListCanUseBean> {
       return RetrofitFactory.instance.api.getAvailableAdverts(providerType, positionNo, advertId).compose(RxSchedulers.ioToMainTransformer())
    }
}

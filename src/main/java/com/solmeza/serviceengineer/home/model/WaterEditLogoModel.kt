/*
 * Advert lookups for the logo-editing watermark screen, both made through the advert API service
 * and composed with RxSchedulers.ioToMainTransformer(). getBanner fetches pushed adverts, and
 * getAdvertList fetches usable ones for a position.
 */
package com.solmeza.serviceengineer.home.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.AdvertListCanUseBean
import com.solmeza.serviceengineer.home.bean.BannerBaseBean
import io.reactivex.Observable
import rxutil.RxSchedulers
import network.RetrofitFactory

class WaterEditLogoModel: BaseModel() {

    /**
     * The three strings are passed in the same order to getAdvertPush.
     */
    fun getBanner(providerType: String, positionNo: String, clientId: String): Observable<BannerBaseBean> {
        return RetrofitFactory.instance.getAdvertApiService().getAdvertPush(
            providerType,positionNo,clientId
        ).compose(RxSchedulers.ioToMainTransformer())
    }
    /**
     * advertId takes the third slot, where getBanner passes clientId.
     */
    fun getAdvertList(providerType: String, positionNo: String, advertId: String): Observable<AdvertListCanUseBean> {
        return RetrofitFactory.instance.getAdvertApiService().getAvailableAdverts(
            providerType,positionNo,advertId
        ).compose(RxSchedulers.ioToMainTransformer())
    }

}

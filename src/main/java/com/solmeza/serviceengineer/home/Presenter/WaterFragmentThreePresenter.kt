/*
 * Loads a banner list and a single advert for an AdvertCacheView through WaterFragmentThreeModel,
 * handing each subscription's Disposable to the model through addDisposable. loadBanners publishes
 * the result both to bannerLiveData and to the view. loadAdvert checks the returned advert id
 * against the requested one: a match is shown, while a mismatch clears the "WATER_AD_SELECT"
 * preference instead. Both methods return early when getModel() yields null, so no request is made
 * without a model.
 */
package com.solmeza.serviceengineer.home.Presenter

import androidx.lifecycle.MutableLiveData
import app.base.PrefsCache
import app.base.UserSession
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.AdvertListCanUseBean
import com.solmeza.serviceengineer.home.bean.BannerBaseBean
import com.solmeza.serviceengineer.home.bean.HomeBannerNewBean
import com.solmeza.serviceengineer.home.model.WaterFragmentThreeModel
import app.util.Logger
import briderix.AdvertCacheView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class WaterFragmentThreePresenter :
        BasePresenter<WaterFragmentThreeModel, AdvertCacheView>() {

    /**
     * Holds the last banner list received; it is set with value, which LiveData only allows on the
     * main thread.
     */
    val bannerLiveData = MutableLiveData<List<HomeBannerNewBean>>()

    override fun createModel(): WaterFragmentThreeModel = WaterFragmentThreeModel()

    fun loadBanners() {
        val model = getModel() ?: return
        model.getBanner("5","1", UserSession.getInstance().userId)
            .subscribe(object : ResponseObserver<BannerBaseBean>() {
                override fun onSuccess(it: BannerBaseBean) {
                    bannerLiveData.value = it.data
                    // The view gets a separate mutable copy from toMutableList, so changes it
                    // makes do not alter the list held in bannerLiveData.
                    getView()?.showAdvertBanners(it.data.toMutableList())
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model.addDisposable(d)
                }
            })
    }

    fun loadAdvert(advertId: String) {
        val model = getModel() ?: return
        model.getAdvertList("5","1",advertId).subscribe(object : ResponseObserver<AdvertListCanUseBean>(){

            override fun onSuccess(t: AdvertListCanUseBean) {

                // Example: asking for id "12" and getting back "12" shows the advert; getting back
                // "7" shows nothing and clears the stored selection.
                if(t.data.advertId.equals(advertId)){
                    Logger.log(" decodeParcelable ===:" + t.data.advertPictureUrl)
                    getView()?.showAdvertList(t)
                }else{
                    // the stored advert is no longer offered, so clear the saved selection
                    Logger.log(" decodeParcelable !===:" + advertId)
                    PrefsCache.getInstance().put("WATER_AD_SELECT","")
                }


            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model.addDisposable(d)
            }

            override fun onError(e: Throwable) {
                // Errors only get the base observer's handling; the view and the preference are
                // left untouched.
                super.onError(e)

            }
        })
    }
}

/*
 * Loads advert banners for the current user and checks one chosen advert by id, through
 * WaterEditLogoModel, for an AdvertBannerView. loadAdverts publishes the list in bannerList and
 * also hands a copy to the view. loadAdvertById checks that the returned advert is the one
 * requested, then either shows it or clears the saved selection. Subscriptions register their
 * Disposable with the model, and nothing is requested while getModel() returns null.
 */
package com.solmeza.serviceengineer.home.Presenter

import androidx.lifecycle.MutableLiveData
import app.base.PrefsCache
import app.base.UserSession
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.AdvertListCanUseBean
import com.solmeza.serviceengineer.home.bean.BannerBaseBean
import com.solmeza.serviceengineer.home.bean.HomeBannerNewBean
import com.solmeza.serviceengineer.home.model.WaterEditLogoModel
import app.util.Logger
import briderix.AdvertBannerView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

/**
 * 水印编辑界面获取广告列表
 */
class WaterEditLogoPresenter : BasePresenter<WaterEditLogoModel, AdvertBannerView>() {

    /**
     * Holds the latest list from loadAdverts. It is written with value, which LiveData allows only
     * on the main thread.
     */
    val bannerList = MutableLiveData<List<HomeBannerNewBean>>()

    public fun loadAdverts() {
        getModel()?.let { model ->
            model.getBanner("5", "1", UserSession.instance().userId)
                .subscribe(object : ResponseObserver<BannerBaseBean>() {
                    override fun onSuccess(t: BannerBaseBean) {
                        bannerList.value = t.data
                        // The view receives a new mutable copy, so changes it makes leave the list
                        // in bannerList untouched.
                        getView()?.showAdvertBanners(t.data.toMutableList())
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        model.addDisposable(disposable)
                    }
                })
        }
    }

    public fun loadAdvertById(advertId: String) {
        getModel()?.let { model ->
            model.getAdvertList("5", "1", advertId)
                .subscribe(WaterEditLogoAdSubscriber(advertId, this, model))
        }
    }

    override fun createModel(): WaterEditLogoModel {
        return WaterEditLogoModel()
    }

    class WaterEditLogoAdSubscriber(
        private val advertId: String,
        private val presenter: WaterEditLogoPresenter,
        private val model: WaterEditLogoModel
    ) : ResponseObserver<AdvertListCanUseBean>() {

        override fun onSuccess(it: AdvertListCanUseBean) {
            // The ids must match exactly, case included. When they differ, the saved
            // WATER_AD_SELECT entry is overwritten with an empty string and the view is not
            // called.
            if (it.data.advertId.equals(advertId, ignoreCase = false)) {
                Logger.log(" decodeParcelable ===:${it.data.advertPictureUrl}")
                presenter.viewOf()?.showAdvertList(it)
            } else {
                Logger.log(" decodeParcelable !===:${advertId}")
                PrefsCache.getInstance().put("WATER_AD_SELECT", "")
            }
        }

        override fun onSubscribe(disposable: Disposable) {
            super.onSubscribe(disposable)
            model.addDisposable(disposable)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }
    }

}

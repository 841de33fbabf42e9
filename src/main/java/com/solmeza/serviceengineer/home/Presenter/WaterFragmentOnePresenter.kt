/*
 * Loads advert banners for the current user and checks one chosen advert by id, through
 * WaterFragmentOneModel, for an AdvertUsableView. loadAdverts stores the list in bannerList and
 * passes a copy to the view. loadAdvertById shows the returned advert only if its id matches the
 * requested one; otherwise it clears the saved selection. Subscriptions register their Disposable
 * with the model, and a null getModel() means no request.
 */
package com.solmeza.serviceengineer.home.Presenter

import androidx.lifecycle.MutableLiveData
import app.base.PrefsCache
import app.base.UserSession
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.AdvertListCanUseBean
import com.solmeza.serviceengineer.home.bean.BannerBaseBean
import com.solmeza.serviceengineer.home.bean.HomeBannerNewBean
import com.solmeza.serviceengineer.home.model.WaterFragmentOneModel
import app.util.Logger
import briderix.AdvertUsableView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class WaterFragmentOnePresenter : BasePresenter<WaterFragmentOneModel, AdvertUsableView>() {

    /**
     * Keeps the last list from loadAdverts for observers. Because it is set through value, the
     * success callback has to run on the main thread.
     */
    val bannerList = MutableLiveData<List<HomeBannerNewBean>>()

    public fun loadAdverts() {
        getModel()?.let { model ->
            model.getBanner("5", "1", UserSession.instance().userId)
                .subscribe(object : ResponseObserver<BannerBaseBean>() {
                    override fun onSuccess(t: BannerBaseBean) {
                        bannerList.value = t.data
                        // toMutableList builds a separate list, so the view can change its copy
                        // without touching bannerList.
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
                .subscribe(WaterFragmentOneAdSubscriber(advertId, this, model))
        }
    }

    override fun createModel(): WaterFragmentOneModel {
        return WaterFragmentOneModel()
    }

    class WaterFragmentOneAdSubscriber(
        private val advertId: String,
        private val presenter: WaterFragmentOnePresenter,
        private val model: WaterFragmentOneModel
    ) : ResponseObserver<AdvertListCanUseBean>() {

        override fun onSuccess(it: AdvertListCanUseBean) {
            // The comparison is exact and case-sensitive. On a mismatch, the stored
            // WATER_AD_SELECT value is replaced with an empty string and showAdvertList is
            // skipped.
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

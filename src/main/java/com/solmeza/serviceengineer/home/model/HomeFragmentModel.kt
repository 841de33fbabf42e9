/*
 * Network calls for the home screen: a paged work list, a date-filtered list, banners and banner
 * scroll parameters. Every method composes its Observable with RxSchedulers.ioToMainTransformer().
 * The model's only state is a log tag.
 */
package com.solmeza.serviceengineer.home.model

import app.api.ApiService
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.BannerScrollBean
import com.solmeza.serviceengineer.home.bean.HomeWorkListBean
import com.solmeza.serviceengineer.workorder.bean.BannerBean
import app.util.Logger
import io.reactivex.Observable
import rxutil.RxSchedulers
import network.RetrofitFactory

class HomeFragmentModel: BaseModel(){

    /**
     * This tag is used only for the log line in getHomeList.
     */
    private var tag = "HomeFragmentModel"
    /**
     * current and size are forwarded unchanged, so any page numbering follows the server's rules.
     */
    fun getHomeList(current: Int, size: Int): Observable<HomeWorkListBean> {
        Logger.log(tag, "getHomeListData")
        val apiService = RetrofitFactory.instance.getApiService(ApiService::class.java)
        return apiService.getHomeWorkList(current, size).compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * calendar is sent as a raw string, and refreshAppointments returns the same bean type as the
     * paged list.
     */
    fun getHomeListByDate(calendar: String): Observable<HomeWorkListBean> {
        val apiService = RetrofitFactory.instance.getApiService(ApiService::class.java)
        return apiService.refreshAppointments(calendar).compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * Returns BannerBean from the workorder package, while getBannerScroll returns
     * BannerScrollBean.
     */
    fun getBanner(): Observable<BannerBean> {
        val apiService = RetrofitFactory.instance.getApiService(ApiService::class.java)
        return apiService.getHomeBanners().compose(RxSchedulers.ioToMainTransformer())
    }

    fun getBannerScroll(): Observable<BannerScrollBean> {
        return RetrofitFactory.instance.getApiService().getAppBannerParameter().compose(RxSchedulers.ioToMainTransformer())

    }

}

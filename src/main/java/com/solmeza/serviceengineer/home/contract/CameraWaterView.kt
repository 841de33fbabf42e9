package com.solmeza.serviceengineer.home.contract

import app.mvp.View2
import com.solmeza.serviceengineer.home.bean.HomeBannerNewBean

/** The watermark camera screens and CameraWaterPresenter: adverts, the running clock, the upload and the saved photo record. */
interface CameraWaterView : View2 {
    fun onAdvertLoaded(list: List<HomeBannerNewBean>)
    fun showBottomBanner(list: MutableList<HomeBannerNewBean>)
    fun showQrBanner(list: MutableList<HomeBannerNewBean>)
    fun updateTimeAndDate(time: String, date: String)
    fun uploadWaterMark(url: String)
    fun clearRemark()
}

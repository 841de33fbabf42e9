/*
 * Callbacks a presenter uses to hand this view a banner list and the usable advert list.
 */
package briderix

import app.mvp.View2
import com.solmeza.serviceengineer.home.bean.AdvertListCanUseBean
import com.solmeza.serviceengineer.home.bean.HomeBannerNewBean

interface AdvertBannerView : View2{

    fun showAdvertBanners(advertBannerList : MutableList<HomeBannerNewBean>)

    fun showAdvertList(advertList: AdvertListCanUseBean)

}

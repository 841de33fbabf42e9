/*
 * Callbacks through which the view is given the banner list and the usable-advert result to show.
 */
package briderix

import app.mvp.View2
import com.solmeza.serviceengineer.home.bean.AdvertListCanUseBean
import com.solmeza.serviceengineer.home.bean.HomeBannerNewBean

interface AdvertUsableView : View2{

    fun showAdvertBanners(advertBannerList : MutableList<HomeBannerNewBean>)

    fun showAdvertList(advertList: AdvertListCanUseBean)

}

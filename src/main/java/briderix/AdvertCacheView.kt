/*
 * View contract that receives advert banners and the list of usable adverts from a presenter.
 */
package briderix

import app.mvp.View2
import com.solmeza.serviceengineer.home.bean.AdvertListCanUseBean
import com.solmeza.serviceengineer.home.bean.HomeBannerNewBean

interface AdvertCacheView : View2{

    fun showAdvertBanners(advertBannerList : MutableList<HomeBannerNewBean>)

    fun showAdvertList(advertList: AdvertListCanUseBean)

}

/*
 * Home screen view that receives banner lists and further banners, an empty state, a text message,
 * and a call result string paired with a phone number.
 */
package briderix

import app.mvp.View2
import com.solmeza.serviceengineer.home.bean.HomeBannerNewBean

interface HomeView : View2 {

    fun showBanners(datas : MutableList<HomeBannerNewBean>)
    fun showEmpty()

    fun showMessage3(msg: String)
    fun showCallResult(result : String,phone : String)
    fun showBannersMore(datas : MutableList<HomeBannerNewBean>)

}

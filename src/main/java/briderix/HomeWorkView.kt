/*
 * Home work-order view that receives a work list and further list data, scroll and static banners,
 * and home data. The list, more and home callbacks all take HomeWorkListBean.Data.
 */
package briderix

import app.mvp.View2
import com.solmeza.serviceengineer.home.bean.BannerScrollBean
import com.solmeza.serviceengineer.home.bean.HomeWorkListBean
import com.solmeza.serviceengineer.workorder.bean.BannerBean

interface HomeWorkView : View2 {
    fun showWorkList(dataBean: HomeWorkListBean.Data)
    fun showWorkListMore(dataBean: HomeWorkListBean.Data)
    fun showScrollBanner(bean: BannerScrollBean)
    fun showBanner(bean: BannerBean)
    fun showHomeData(dataBean: HomeWorkListBean.Data)
}

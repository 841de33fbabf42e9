/*
 * A view that receives one PagedResult of water items.
 */
package briderix

import app.mvp.View2
import com.solmeza.serviceengineer.home.bean.WaterItemBean
import paging.PagedResult

interface WaterItemView : View2{

    fun showWaterItem(result: PagedResult<WaterItemBean>)

}

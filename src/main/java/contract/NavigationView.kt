package contract

import app.mvp.View2
import com.amap.api.location.AMapLocation
import com.solmeza.serviceengineer.finance.bean.CostInfoBean
import com.solmeza.serviceengineer.finance.bean.RouteListBean
import com.solmeza.serviceengineer.finance.bean.SearchListBean

interface NavigationView : View2 {
    fun onLocation(location: AMapLocation)

    fun onRoute(list: List<RouteListBean>?)

    fun onPoi(city: String?, list: MutableList<SearchListBean>)

    fun showCostInfo(costInfoList: MutableList<CostInfoBean>)
}

/*
 * View contract extending View2 that receives a paged vehicle list and vehicle names.
 */
package app.view

import app.mvp.View2
import com.solmeza.serviceengineer.faultinquiry.bean.VehicleListBean
import paging.PagedResult

interface VehicleListView : View2 {

    fun showVehicleList(vehicleList: PagedResult<VehicleListBean>)
    fun showVehicleNames(vehicleNames: List<String>)

}

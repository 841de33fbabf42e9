/*
 * Route screen callbacks: a vehicle's real-time data and the list of its route points.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.finance.bean.CarInfoRealTimeBean
import com.solmeza.serviceengineer.finance.bean.TraficRouteBean

interface TraficRouteView : View2 {
    fun showRealTimeData(vehicleData: CarInfoRealTimeBean)

    fun showRoutePoints(points: List<TraficRouteBean>)
}

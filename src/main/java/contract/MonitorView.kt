/*
 * Delivers a vehicle's real-time data to the monitoring screen.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.finance.bean.CarInfoRealTimeBean

interface MonitorView : View2 {
    fun showRealTimeData(data: CarInfoRealTimeBean)
}

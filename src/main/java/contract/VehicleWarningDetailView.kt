/*
 * Delivers real-time vehicle data to the warning detail screen.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.finance.bean.CarInfoRealTimeBean

interface VehicleWarningDetailView : View2 {
    fun showRealTimeInfo(data: CarInfoRealTimeBean)
}

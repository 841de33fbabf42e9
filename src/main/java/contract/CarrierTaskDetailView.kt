/*
 * Delivers the detail of a single carrier task to its screen.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskDetailBean

interface CarrierTaskDetailView : View2 {
    fun showTaskDetail(task: CarrierTaskDetailBean)
}

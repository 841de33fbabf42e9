/*
 * Waybill list callbacks: the carrier task init data and the carrier counts.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.transportation.bean.CarrierNumBean
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskInitBean

interface WaybillListView : View2 {
    fun onTaskInitLoaded(carrierTaskInit: CarrierTaskInitBean)

    fun showCarrierNum(data: CarrierNumBean)
}

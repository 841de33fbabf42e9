/*
 * View contract, extending View2, through which callers deliver vehicle real-time data, fault code
 * details and the finance lock flag.
 */
package app.view

import app.mvp.View2
import com.solmeza.serviceengineer.faultinquiry.bean.FaultCodeDetailBean
import com.solmeza.serviceengineer.faultinquiry.bean.VehicleRealTimeDataBean
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanResponse

interface FaultInquiryView : View2 {

    fun showRealTimeData(data: VehicleRealTimeDataBean)
    fun showFaultCodeDetail(data: FaultCodeDetailBean)
    fun showFinanceLockFlag(bean:FinanceLockFlagBeanResponse.FinanceLockFlagBean)
}

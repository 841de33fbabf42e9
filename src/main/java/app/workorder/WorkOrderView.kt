/*
 * Declares the callbacks through which a screen receives each WorkOrderApi result: VIN info, car
 * fault, service activities, the finance lock flag, the ticket number, VIN or engine code lists,
 * and the commit outcome.
 */
package app.workorder

import app.mvp.View2
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import com.solmeza.serviceengineer.workorder.bean.CarFaultBean
import com.solmeza.serviceengineer.workorder.bean.CommitOrderBean
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanResponse
import com.solmeza.serviceengineer.workorder.bean.ServiceActivitiseBean
import com.solmeza.serviceengineer.workorder.bean.TicketNumBean
import com.solmeza.serviceengineer.workorder.bean.VinOrEngineCodeListPara

interface WorkOrderView : View2 {
    fun showVinInfo(bean: VinBean)
    fun showCarFault(bean: CarFaultBean)
    fun showServiceActivities(bean: ServiceActivitiseBean)
    /**
     * Receives the nested FinanceLockFlagBean, not the full response.
     */
    fun showFinanceLockFlag(body: FinanceLockFlagBeanResponse.FinanceLockFlagBean)
    fun showTicketNum(body: TicketNumBean)
    fun showVinOrEngineCodes(vinOrEngineCodePara: VinOrEngineCodeListPara)
    fun showCommitOrder(body: CommitOrderBean)
}

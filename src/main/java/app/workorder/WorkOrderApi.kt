/*
 * Declares the work-order network calls for the finance lock flag, ticket number, order commit,
 * service activities, VIN or engine code lookup, VIN info and car fault data, and each returns an
 * RxJava Observable. Every response type has a matching WorkOrderView callback, and the finance
 * lock response is unwrapped to its nested bean there.
 */
package app.workorder

import app.mvp.LifecycleListener
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import com.solmeza.serviceengineer.workorder.bean.CarFaultBean
import com.solmeza.serviceengineer.workorder.bean.CommitOrderBean
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanRequest
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanResponse
import com.solmeza.serviceengineer.workorder.bean.OrderCommitParams
import com.solmeza.serviceengineer.workorder.bean.ServiceActivitiseBean
import com.solmeza.serviceengineer.workorder.bean.TicketNumBean
import com.solmeza.serviceengineer.workorder.bean.VinOrEngineCodeListPara
import io.reactivex.Observable

interface WorkOrderApi : LifecycleListener {

    fun requestFinanceLockFlag(requstBody: FinanceLockFlagBeanRequest): Observable<FinanceLockFlagBeanResponse>

    /**
     * This is the only call here that takes no arguments.
     */
    fun requestTicketNum(): Observable<TicketNumBean>


    fun commitOrder(orderCommitParams: OrderCommitParams): Observable<CommitOrderBean>
    fun requestServiceActivities(id: String): Observable<ServiceActivitiseBean>

    fun requestVinOrEngineCodes(type: String, num: String): Observable<VinOrEngineCodeListPara>

    fun requestVinInfo(vin: String): Observable<VinBean>

    fun requestCarFault(id: String): Observable<CarFaultBean>
}

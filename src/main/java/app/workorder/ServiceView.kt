/*
 * Declares the callbacks a work-order service screen implements to show progress, action results,
 * order detail, generator fault choices, distance, campaign and service activity data, finance
 * lock state, ReplayAttachments and an empty state. Several of its parameter types are the
 * response beans that ServiceApi returns.
 */
package app.workorder

import android.content.Context
import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments
import com.solmeza.serviceengineer.workorder.bean.CalculateDistanceBean
import com.solmeza.serviceengineer.workorder.bean.CampaingnFaultBean
import com.solmeza.serviceengineer.workorder.bean.FaultInfoBean
import com.solmeza.serviceengineer.workorder.bean.FaultTypeBean
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanResponse
import com.solmeza.serviceengineer.workorder.bean.GenetatorFault
import com.solmeza.serviceengineer.workorder.bean.ServiceActivityBean
import com.solmeza.serviceengineer.workorder.bean.WorkOrderDetaileBean

interface ServiceView : View2 {
    fun showProgress(visabled: Boolean)
    fun showBaseResult(response: BaseResponse)
    fun showCommitResult(response: BaseResponse)
    fun showCancelResult(response: BaseResponse)
    fun showWorkOrderDetail(bean:WorkOrderDetaileBean)
    fun showWorkOrderDetailLoaded(bean: WorkOrderDetaileBean)
    /**
     * The generator fault callbacks pass the raw GenetatorFault along with either a FaultTypeBean
     * or, for info, an Int fault type and a FaultInfoBean.
     */
    fun showGeneratorFaultType(bean: GenetatorFault, faultTypeBean: FaultTypeBean)
    fun showGeneratorFaultInfo(bean: GenetatorFault, faultType: Int, faultInfoBean: FaultInfoBean)
    fun dismissDialog()
    fun showDistance(bean: CalculateDistanceBean)
    fun showBaseResponseStatus(response: BaseResponse, status: Boolean)
    fun showCampaignFault(bean: CampaingnFaultBean)
    /**
     * The return type is nullable, so callers must check for null before they use the Context.
     */
    fun getContext(): Context?
    fun showServiceActivity(bean:ServiceActivityBean)
    fun showFinanceLockFlagResult(finanblokstatus:FinanceLockFlagBeanResponse.FinanceLockFlagBean)
    fun showReplayAttachmentsResult(bean: ReplayAttachments)
    fun showEmpty()
    /** Result of a position report (uploadLocations); a screen that needs it overrides this. */
    fun showUploadLocationResult(result: Boolean) {}

}

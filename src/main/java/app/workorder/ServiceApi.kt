/*
 * Declares the work-order network calls: order actions by id, a finance lock lookup, generator
 * fault, campaign and service activity requests, distance calculation, tech image and location
 * uploads, and order detail. Each returns an RxJava Observable of its response bean, and several
 * of those beans reappear as ServiceView callback parameters; the interface also extends
 * LifecycleListener.
 */
package app.workorder

import app.mvp.LifecycleListener
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.workorder.bean.CalculateDistanceBean
import com.solmeza.serviceengineer.workorder.bean.CalculateDistanceParm
import com.solmeza.serviceengineer.workorder.bean.CampaingnFaultBean
import com.solmeza.serviceengineer.workorder.bean.CreateCampaignParams
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanRequest
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanResponse
import com.solmeza.serviceengineer.workorder.bean.GenetatorFault
import com.solmeza.serviceengineer.workorder.bean.GenetatorFaultParms
import com.solmeza.serviceengineer.workorder.bean.ServiceActivityBean
import com.solmeza.serviceengineer.workorder.bean.UploadLocationResponse
import com.solmeza.serviceengineer.workorder.bean.WorkFinishParams
import com.solmeza.serviceengineer.workorder.bean.WorkOrderDetaileBean
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody

interface ServiceApi : LifecycleListener {
    /**
     * ServiceView.showFinanceLockFlagResult takes only the nested FinanceLockFlagBean, not this
     * whole response.
     */
    fun requestFinanceLockState(requestBean: FinanceLockFlagBeanRequest): Observable<FinanceLockFlagBeanResponse>
    /**
     * cancelOrder, startOrder, deleteOrder and confirmOrder each send only the id string and
     * return a bare BaseResponse.
     */
    fun cancelOrder(id: String): Observable<BaseResponse>
    fun startOrder(id: String): Observable<BaseResponse>
    fun finishWork(finishParams: WorkFinishParams): Observable<BaseResponse>
    fun deleteOrder(id: String): Observable<BaseResponse>
    fun requestGeneratorFault(params: GenetatorFaultParms): Observable<GenetatorFault>
    fun updateOrderStatus(id: String, status: Boolean): Observable<BaseResponse>
    fun calculateDistance(locationParams: CalculateDistanceParm): Observable<CalculateDistanceBean>
    /**
     * Takes a prebuilt MultipartBody.Part, so the caller builds the file part;
     * FaultImageApi.uploadFaultImage takes a raw File instead.
     */
    fun uploadTechImage(
        pdi: String,
        vin: String,
        isVerify: Boolean,
        part: MultipartBody.Part
    ): Observable<UpTechImag>

    fun createCampaign(params: CreateCampaignParams): Observable<CampaingnFaultBean>
    fun requestServiceActivity(vin: String): Observable<ServiceActivityBean>

    fun confirmOrder(id: String): Observable<BaseResponse>

    fun uploadLocation(body: RequestBody): Observable<UploadLocationResponse>

    fun requestWorkOrderDetail(id:String):Observable<WorkOrderDetaileBean>
}

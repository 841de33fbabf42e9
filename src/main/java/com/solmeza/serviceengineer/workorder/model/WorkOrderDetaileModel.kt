/*
 * Implements ServiceApi for actions on an existing work order. These cover reading its detail,
 * changing its state, uploading and deleting attachments, campaigns, generating fault principals,
 * calculating distance and uploading positions. Each method makes one service call and returns its
 * Observable composed with RxSchedulers.ioToMainTransformer(). The class holds no fields, so
 * nothing carries over between calls and callers may invoke methods in any order as far as this
 * class is concerned.
 */
package com.solmeza.serviceengineer.workorder.model

import app.api.ApiService
import app.workorder.ServiceApi
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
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
import app.util.Logger
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rxutil.RxSchedulers
import network.RetrofitFactory

class WorkOrderDetaileModel : BaseModel(), ServiceApi {
    override fun requestFinanceLockState(parms: FinanceLockFlagBeanRequest): Observable<FinanceLockFlagBeanResponse> {
        return RetrofitFactory.instance.create().getFinanceLockFlag(parms)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    override fun cancelOrder(ticketId: String): Observable<BaseResponse> {
        // Forwards only the ticketId, to the service's startMaintain call.
        return RetrofitFactory.instance.create().startMaintain(
            ticketId
        ).compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * 开始工单，只传ticketId
     *
     * @param ticketId 工单详情的工单id
     */
    override fun startOrder(ticketId: String): Observable<BaseResponse> {
        // The request sent is markOuterArrived with the same ticketId.
        return RetrofitFactory.instance.create().markOuterArrived(
            ticketId
        ).compose(RxSchedulers.ioToMainTransformer())
    }

    override fun finishWork(params: WorkFinishParams): Observable<BaseResponse> {
        // The whole WorkFinishParams object goes to finishWorkOrder unchanged.
        return RetrofitFactory.instance.create().finishWorkOrder(params)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    override fun deleteOrder(ticketId: String): Observable<BaseResponse> {
        // Reaches the service through markGoNow, passing the ticket id.
        return RetrofitFactory.instance.create().markGoNow(
            ticketId
        ).compose(RxSchedulers.ioToMainTransformer())
    }

    override fun requestGeneratorFault(params: GenetatorFaultParms): Observable<GenetatorFault> {
        // Sends GenetatorFaultParms to generateFaultPrincipal and returns the generated
        // GenetatorFault.
        return RetrofitFactory.instance.create().generateFaultPrincipal(
            params
        ).compose(RxSchedulers.ioToMainTransformer())
    }

    override fun updateOrderStatus(ticketId: String, fixModel: Boolean): Observable<BaseResponse> {
        // Calls markGoOut with both the ticketId and the fixModel flag, so the flag the caller
        // chooses is sent to the server.
        return RetrofitFactory.instance.create().markGoOut(
            ticketId, fixModel
        ).compose(RxSchedulers.ioToMainTransformer())
    }

    override fun calculateDistance(calculateDistanceParm: CalculateDistanceParm): Observable<CalculateDistanceBean> {
        return RetrofitFactory.instance.create().calculateDistance(
            calculateDistanceParm
        ).compose(RxSchedulers.ioToMainTransformer())
    }

    override fun uploadTechImage(
        attachmentType: String,
        supportId: String,
        isVideo: Boolean,
        body: MultipartBody.Part
    ): Observable<UpTechImag> {
        // All four arguments go to uploadFile in the order received, and here the caller decides
        // isVideo.
        return RetrofitFactory.instance.create().uploadFile(
            attachmentType, supportId, isVideo, body
        )
            .compose(RxSchedulers.ioToMainTransformer())
    }

    override fun createCampaign(parms: CreateCampaignParams): Observable<CampaingnFaultBean> {
        // Sends the CreateCampaignParams to createCampaignFaultPrincipal.
        return RetrofitFactory.instance.create().createCampaignFaultPrincipal(
            parms
        )
            .compose(RxSchedulers.ioToMainTransformer())
    }

    override fun requestServiceActivity(ticketId: String): Observable<ServiceActivityBean> {
        // Lists the campaigns available for the ticket through getAvailableCampaigns.
        return RetrofitFactory.instance.create().getAvailableCampaigns(ticketId)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    override fun confirmOrder(attachmentId: String): Observable<BaseResponse> {
        // The attachmentId is passed to deleteFile, and nothing else is sent.
        return RetrofitFactory.instance.create().deleteFile(attachmentId)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    override fun uploadLocation(data: RequestBody): Observable<UploadLocationResponse> {
        // The caller builds the RequestBody, and it is forwarded to uploadTicketPositions without
        // change.
        return RetrofitFactory.instance.create().uploadTicketPositions(
            data
        )
        .compose(RxSchedulers.ioToMainTransformer())
    }

    override fun requestWorkOrderDetail(id: String): Observable<WorkOrderDetaileBean> {
        // Logs the requested id under the tag "TAG" before the request is built, so each call
        // leaves one log line.
        Logger.log("TAG", "id:" + id)
        // This is the only method in this class that gets the service through
        // getService(ApiService::class.java) instead of create().
        return RetrofitFactory.instance.getService(ApiService::class.java)
            .getWorkOrderDetail(id)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}

/*
 * Declares, as Retrofit annotations, the HTTP calls the app makes to its back-end services. Each
 * abstract method names one HTTP verb and path, and Retrofit turns its arguments into path
 * segments, query parameters, a converted or raw body, or multipart parts. The paths fall under
 * several prefixes, such as serviceVendorAPP-gateway, wz/crm, vehicle, tms-gateway and
 * common/user, and a few methods also add a static urlname header. Every method except
 * refreshToken returns an RxJava 2 Observable, so its request starts only when a caller
 * subscribes; refreshToken returns a Retrofit Call that the caller runs itself. The interface
 * keeps no state of its own, and any ordering between calls is left to the callers.
 */
package app.api

import com.solmeza.serviceengineer.announcement.bean.AnnounceDetailBean
import com.solmeza.serviceengineer.announcement.bean.AnnounceInitBean
import com.solmeza.serviceengineer.announcement.bean.AnnounceListBean
import com.solmeza.serviceengineer.announcement.bean.AnnounceListParams
import com.solmeza.serviceengineer.announcement.bean.CrmNoticeDetailBeanResponse
import com.solmeza.serviceengineer.announcement.bean.CrmNoticeListBeanResponse
import com.solmeza.serviceengineer.announcement.bean.CrmNoticeNumBeanResponse
import com.solmeza.serviceengineer.announcement.bean.CrmNoticeRequest
import com.solmeza.serviceengineer.announcement.bean.ReadDetailRequest
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.ble.bean.BleCustomMessageBean
import com.solmeza.serviceengineer.ble.bean.BleDataBean
import com.solmeza.serviceengineer.ble.bean.BleInitBean
import com.solmeza.serviceengineer.ble.bean.BleLogBean
import com.solmeza.serviceengineer.ble.bean.BleStateBean
import com.solmeza.serviceengineer.ble.bean.CrmAccountBean
import com.solmeza.serviceengineer.claim.bean.ApplyExtryBean
import com.solmeza.serviceengineer.claim.bean.PreApplyAuthBean
import com.solmeza.serviceengineer.claim.bean.ReplayRequestData
import com.solmeza.serviceengineer.claim.bean.ReplaySearchBean
import com.solmeza.serviceengineer.claim.bean.ReplayTypeBean
import com.solmeza.serviceengineer.crm.bean.AccessTokenModel
import com.solmeza.serviceengineer.crm.bean.RemoteUserModel
import com.solmeza.serviceengineer.faultinquiry.bean.AuthorityListBean
import com.solmeza.serviceengineer.faultinquiry.bean.FaultCodeDetailBeanResponse
import com.solmeza.serviceengineer.faultinquiry.bean.VehicleListBeanResponse
import com.solmeza.serviceengineer.faultinquiry.bean.VehicleRealTimeDataBeanResponse
import com.solmeza.serviceengineer.finance.bean.CalculateCostResponse
import com.solmeza.serviceengineer.finance.bean.CarInfoRealTimeBeanResponse
import com.solmeza.serviceengineer.finance.bean.CarStateRequest
import com.solmeza.serviceengineer.finance.bean.CarStateResponse
import com.solmeza.serviceengineer.finance.bean.CostRequestBody
import com.solmeza.serviceengineer.finance.bean.FinanceCarDetailBeanResponse
import com.solmeza.serviceengineer.finance.bean.FinanceCarListBeanResponse
import com.solmeza.serviceengineer.finance.bean.FinanceCarListRequest
import com.solmeza.serviceengineer.finance.bean.FrequentParkingBeanResponse
import com.solmeza.serviceengineer.finance.bean.FrequentParkingRequest
import com.solmeza.serviceengineer.finance.bean.HomeFinanceVehicleInfoBeanResponse
import com.solmeza.serviceengineer.finance.bean.HomeSevenDataBeanResponse
import com.solmeza.serviceengineer.finance.bean.RemoteControlBeanResponse
import com.solmeza.serviceengineer.finance.bean.RemoteControlRequest
import com.solmeza.serviceengineer.finance.bean.SendControlResultRequest
import com.solmeza.serviceengineer.finance.bean.SendControlResultResponse
import com.solmeza.serviceengineer.finance.bean.TraficRouteBeanResponse
import com.solmeza.serviceengineer.finance.bean.VehicleControlRecordDataBeanResponse
import com.solmeza.serviceengineer.finance.bean.WarningListBeanResponse
import com.solmeza.serviceengineer.finance.bean.WarningListRequest
import com.solmeza.serviceengineer.home.bean.AddressBookBean
import com.solmeza.serviceengineer.home.bean.AdvertListCanUseBean
import com.solmeza.serviceengineer.home.bean.BannerBaseBean
import com.solmeza.serviceengineer.home.bean.BannerScrollBean
import com.solmeza.serviceengineer.home.bean.BooleanResponseDataBean
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.home.bean.BusinessFeedbackVO
import com.solmeza.serviceengineer.home.bean.FacilitatorDetailBean
import com.solmeza.serviceengineer.home.bean.FacilitatorEmployees
import com.solmeza.serviceengineer.home.bean.FeedBackAllBean
import com.solmeza.serviceengineer.home.bean.FeedBackAllRequestBean
import com.solmeza.serviceengineer.home.bean.FeedBackDetaileRequestBean
import com.solmeza.serviceengineer.home.bean.HomeWorkListBean
import com.solmeza.serviceengineer.home.bean.PersonalLabelBean
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.home.bean.SavePhotoBean
import com.solmeza.serviceengineer.home.bean.UpLoadAvatart
import com.solmeza.serviceengineer.home.bean.UploadImageBean
import com.solmeza.serviceengineer.home.bean.UploadPhotoBaseBean
import com.solmeza.serviceengineer.home.bean.VersionBean
import com.solmeza.serviceengineer.home.bean.VoiceBean
import com.solmeza.serviceengineer.home.bean.VoiceSetBean
import com.solmeza.serviceengineer.home.bean.WaterItemBaseBean
import com.solmeza.serviceengineer.home.bean.WaterMarkLogoItemBaseBean
import com.solmeza.serviceengineer.inventory.bean.AccessoryTransBean
import com.solmeza.serviceengineer.inventory.bean.AccessoryTransferParam
import com.solmeza.serviceengineer.inventory.bean.InvemtorySubmitParam
import com.solmeza.serviceengineer.inventory.bean.InventoryDataBean
import com.solmeza.serviceengineer.inventory.bean.InventoryInitBean
import com.solmeza.serviceengineer.inventory.bean.InventoryItemBean
import com.solmeza.serviceengineer.inventory.bean.InventoryOpenItemBean
import com.solmeza.serviceengineer.inventory.bean.OpenDataItem
import com.solmeza.serviceengineer.inventory.bean.ReceiveParam
import com.solmeza.serviceengineer.inventory.bean.ReginBean
import com.solmeza.serviceengineer.inventory.bean.StoreListBean
import com.solmeza.serviceengineer.inventory.bean.StoreNewSearchParam
import com.solmeza.serviceengineer.inventory.bean.StoreSearchParam
import com.solmeza.serviceengineer.inventory.bean.SubmitDateBean
import com.solmeza.serviceengineer.inventory.bean.TransferCareyParam
import com.solmeza.serviceengineer.inventory.bean.TransferDetaileBean
import com.solmeza.serviceengineer.inventory.bean.TransferSubmitParam
import com.solmeza.serviceengineer.login.bean.ForgetPwdParams
import com.solmeza.serviceengineer.login.bean.LoginBean
import com.solmeza.serviceengineer.login.bean.LoginParams
import com.solmeza.serviceengineer.mainwz.bean.AllDictBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.AssignPersonBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.AssignedCarBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.CarInfoBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.CarPositionBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.ChangeTestDiveOrderRequest
import com.solmeza.serviceengineer.mainwz.bean.ChannelClueDetailResponse
import com.solmeza.serviceengineer.mainwz.bean.ChannelListBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.ClearMessageRequest
import com.solmeza.serviceengineer.mainwz.bean.CratePdfRequest
import com.solmeza.serviceengineer.mainwz.bean.DelayTimeRequest
import com.solmeza.serviceengineer.mainwz.bean.EvaluationBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.EvaluationRequest
import com.solmeza.serviceengineer.mainwz.bean.FollowRecordRequest
import com.solmeza.serviceengineer.mainwz.bean.MessageTypeDataBean
import com.solmeza.serviceengineer.mainwz.bean.NewChannelRequest
import com.solmeza.serviceengineer.mainwz.bean.NoAssignBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.PushMessageDetailDataBean
import com.solmeza.serviceengineer.mainwz.bean.ResponseIntDataBean
import com.solmeza.serviceengineer.mainwz.bean.SourceCategorieResponse
import com.solmeza.serviceengineer.mainwz.bean.TestDriveDetailBean
import com.solmeza.serviceengineer.mainwz.bean.TestDriveListBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.TripInfoBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.UpdateMessageSetRequest
import com.solmeza.serviceengineer.partsearch.bean.PartDrawBean
import com.solmeza.serviceengineer.partsearch.bean.PartDrawNum
import com.solmeza.serviceengineer.partsearch.bean.PartDrawParams
import com.solmeza.serviceengineer.partsearch.bean.PartSearchDetailBean
import com.solmeza.serviceengineer.partsearch.bean.PartSearchParams
import com.solmeza.serviceengineer.partsearch.bean.SearchPartFeedBack
import com.solmeza.serviceengineer.quality.bean.ConcleIDBean
import com.solmeza.serviceengineer.quality.bean.QualityAddParam
import com.solmeza.serviceengineer.quality.bean.QualityCliameDataBean
import com.solmeza.serviceengineer.quality.bean.QualityClimeParam
import com.solmeza.serviceengineer.quality.bean.QualityData
import com.solmeza.serviceengineer.quality.bean.QualityDetaileBean
import com.solmeza.serviceengineer.quality.bean.QualityFeedBackListResponse
import com.solmeza.serviceengineer.quality.bean.QualityInitBean
import com.solmeza.serviceengineer.quality.bean.QualitylistParms
import com.solmeza.serviceengineer.repairinstruction.bean.AddRepairInsParas
import com.solmeza.serviceengineer.repairinstruction.bean.GeneratorSuggestNum
import com.solmeza.serviceengineer.repairinstruction.bean.GetRepairInsTopListParma
import com.solmeza.serviceengineer.repairinstruction.bean.RepairCompanyBean
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInsTopListBean
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInstrucDetailBean
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInstrucListBean
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInstrucParma
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestDetailBean
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestList
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestParams
import com.solmeza.serviceengineer.repairinstruction.bean.ReplacePartBean
import com.solmeza.serviceengineer.techsupport.bean.CommitTechSupp
import com.solmeza.serviceengineer.techsupport.bean.CreatePhotoId
import com.solmeza.serviceengineer.techsupport.bean.TechSuppTypeBean
import com.solmeza.serviceengineer.techsupport.bean.TechSupportBean
import com.solmeza.serviceengineer.techsupport.bean.TechSupportListBean
import com.solmeza.serviceengineer.techsupport.bean.TechSupportListParms
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.techsupport.bean.UpTechParms
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import com.solmeza.serviceengineer.transportation.bean.CarrierNumBeanResponse
import com.solmeza.serviceengineer.transportation.bean.CarrierPhotoBeanResponse
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskDetailBeanResponse
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskInitBeanResponse
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskListBeanResponse
import com.solmeza.serviceengineer.transportation.bean.LocationDataBeanResponse
import com.solmeza.serviceengineer.transportation.bean.LocationDetaileBeanResponse
import com.solmeza.serviceengineer.transportation.bean.MaterialDetailBeanResponse
import com.solmeza.serviceengineer.transportation.bean.TransLocationInitResponse
import com.solmeza.serviceengineer.transportation.requestbean.CarrierTaskListRequest
import com.solmeza.serviceengineer.truckhome.bean.AddTruckHomeFollowRequest
import com.solmeza.serviceengineer.truckhome.bean.AssociateActIdRequest
import com.solmeza.serviceengineer.truckhome.bean.CompetingBrandBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.DealerBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.DistributorAddressBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.MatrixAccountBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.ProvinceCityBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.RecommendModelResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckDetailBean
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeDetailBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeFailReasonBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeFollowListBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeListBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeStatusNumBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeVictoryRequest
import com.solmeza.serviceengineer.truckhome.bean.UserByBusinessIdBeanResponse
import com.solmeza.serviceengineer.workorder.bean.BannerBean
import com.solmeza.serviceengineer.workorder.bean.CalculateDistanceBean
import com.solmeza.serviceengineer.workorder.bean.CalculateDistanceParm
import com.solmeza.serviceengineer.workorder.bean.CampaingnFaultBean
import com.solmeza.serviceengineer.workorder.bean.CarFaultBean
import com.solmeza.serviceengineer.workorder.bean.CommitOrderBean
import com.solmeza.serviceengineer.workorder.bean.CreateCampaignParams
import com.solmeza.serviceengineer.workorder.bean.DialogSearchBean
import com.solmeza.serviceengineer.workorder.bean.FaultCodeBean
import com.solmeza.serviceengineer.workorder.bean.FaultPrincipalBean
import com.solmeza.serviceengineer.workorder.bean.FaultPrincipalParams
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanRequest
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanResponse
import com.solmeza.serviceengineer.workorder.bean.GenetatorFault
import com.solmeza.serviceengineer.workorder.bean.GenetatorFaultParms
import com.solmeza.serviceengineer.workorder.bean.GetRepaireTypeParm
import com.solmeza.serviceengineer.workorder.bean.LocationListResponse
import com.solmeza.serviceengineer.workorder.bean.NearByMark
import com.solmeza.serviceengineer.workorder.bean.OrderCommitParams
import com.solmeza.serviceengineer.workorder.bean.RepaireType
import com.solmeza.serviceengineer.workorder.bean.SaveFaultParams
import com.solmeza.serviceengineer.workorder.bean.SearchInitBean
import com.solmeza.serviceengineer.workorder.bean.ServiceActivitiseBean
import com.solmeza.serviceengineer.workorder.bean.ServiceActivityBean
import com.solmeza.serviceengineer.workorder.bean.SupplierBean
import com.solmeza.serviceengineer.workorder.bean.SupplierParma
import com.solmeza.serviceengineer.workorder.bean.TicketNumBean
import com.solmeza.serviceengineer.workorder.bean.UploadFaultImg
import com.solmeza.serviceengineer.workorder.bean.UploadLocationResponse
import com.solmeza.serviceengineer.workorder.bean.VinOrEngineCodeListPara
import com.solmeza.serviceengineer.workorder.bean.WorkDocmentBean
import com.solmeza.serviceengineer.workorder.bean.WorkFinishParams
import com.solmeza.serviceengineer.workorder.bean.WorkListPara
import com.solmeza.serviceengineer.workorder.bean.WorkOrderDetaileBean
import com.solmeza.serviceengineer.workorder.bean.WorkorderListBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * 查询替换零件
     * @param partsCodeList 零件code
     */
    @GET("/serviceVendorAPP-gateway/sbom/searchReplacementParts/V1.0")
    fun searchReplacementParts(@Query("partsCode") partsCodeList: String): Observable<ReplacePartBean>

    /**
     * 根据故障件编码查询故障模式
     */
    @GET("/serviceVendorAPP-gateway/sbom/searchFaultMode/V1.0/{faultPrincipalCode}")
    fun searchFaultMode(@Path("faultPrincipalCode") faultPrincipalCode: String): Observable<FaultCodeBean>

    /**
     * 获取外出申请
     * @param id 申请id
     */
    @GET("/serviceVendorAPP-gateway/v1/applyOuter/{id}")
    fun getOuterApply(@Path("id") id: String): Observable<PreApplyAuthBean>

    /**
     * Loads a pre-authorization application by id. It returns the same PreApplyAuthBean type as
     * getOuterApply above and getOuterPurchaseOrder below, and the three differ only in their path
     * prefix. A change to that bean's fields therefore affects how all three responses are parsed.
     * The id fills the last path segment. For example, id "9" requests
     * /serviceVendorAPP-gateway/v1/preApplyAuthorization/9.
     */
    @GET("/serviceVendorAPP-gateway/v1/preApplyAuthorization/{id}")
    fun getPreApplyAuthorization(@Path("id") id: String): Observable<PreApplyAuthBean>

    /**
     * Fetches an outer purchase order by id into PreApplyAuthBean, the same response model used by
     * the outer-apply and pre-authorization lookups. Callers handling any of the three can share
     * one parsing path, but they cannot tell from the type alone which endpoint produced a given
     * bean.
     */
    @GET("/serviceVendorAPP-gateway/v1/outerPurchaseOrder/{id}")
    fun getOuterPurchaseOrder(@Path("id") id: String): Observable<PreApplyAuthBean>

    /**
     * Fetches extra application details for the id from the ticket path, parsed into
     * ApplyExtryBean rather than PreApplyAuthBean. The three applyOrder PUT calls that follow send
     * applyOrderType, id and remark as query parameters rather than a body, so Retrofit gives each
     * PUT an empty request body. Their remark text is percent-encoded into the URL.
     */
    @GET("/serviceVendorAPP-gateway/v1/ticket/searchApplyExtraInfo/{id}")
    fun getApplyExtraInfo(@Path("id") id: String): Observable<ApplyExtryBean>

    /**
     * 申请单审批通过
     */
    @PUT("/serviceVendorAPP-gateway/v1/applyOrder/approval")
    fun approveApplyOrder(
        @Query("applyOrderType") applyOrderType: String,
        @Query("id") id: String,
        @Query("remark") remark: String,
    ): Observable<BaseResponse>

    /**
     * 申请单驳回
     */
    @PUT("/serviceVendorAPP-gateway/v1/applyOrder/rejected")
    fun rejectApplyOrder(
        @Query("applyOrderType") applyOrderType: String,
        @Query("id") id: String,
        @Query("remark") remark: String,
    ): Observable<BaseResponse>

    /**
     * 申请单拒绝
     */
    @PUT("/serviceVendorAPP-gateway/v1/applyOrder/refused")
    fun refuseApplyOrder(
        @Query("applyOrderType") applyOrderType: String,
        @Query("id") id: String,
        @Query("remark") remark: String,
    ): Observable<BaseResponse>

    /**
     * Returns a Retrofit Call instead of an Observable, so the caller chooses between execute(),
     * which blocks the current thread, and enqueue(), which runs asynchronously. A Call can be
     * executed or enqueued only once, and running it again needs clone(). The secret travels as a
     * query parameter. The path has no leading slash, so it is resolved against the base URL's
     * path rather than against the host root.
     */
    @GET("common/user/user/refresh_token")
    fun refreshToken(@Query("secret") secret: String): Call<LoginBean>

    /**
     * Posts a ClearMessageRequest, serialized by the configured Retrofit converter, to clear
     * sale-channel notices. The reply is parsed into the ResponseDataBean wrapper that many wz/crm
     * calls in this interface share, so the caller reads the outcome from that wrapper and not
     * from a dedicated type.
     */
    @POST("/wz/crm/saleChannelInform/clean")
    fun cleanSaleChannelMessage(@Body bean: ClearMessageRequest): Observable<ResponseDataBean>

    /**
     * Returns the unread sale-channel notice count for an employee number, wrapped in
     * ResponseIntDataBean, the same wrapper getActivityFlowNum uses. For example, empNo "E1"
     * requests /wz/crm/saleChannelInform/getUnreadNum?empNo=E1. getPushMessagePage and
     * getMessageTypes use the same empNo query key on the same saleChannelInform prefix.
     */
    @GET("/wz/crm/saleChannelInform/getUnreadNum")
    fun getUnreadNum(@Query("empNo") empNo: String): Observable<ResponseIntDataBean>

    /**
     * 新增零售线索
     */
    @POST("wz/crm/crmSaleClueBasic/insert_App")
    fun insertSaleClue(@Body bean: TruckDetailBean): Observable<ResponseDataBean>


    /**
     * 新增渠道线索
     */
    @POST("/wz/crm/crmChannelClueInfo/addInfo")
    fun addChannelClueInfo(@Body clueInfo: NewChannelRequest): Observable<ResponseDataBean>

    /**
     * 修改渠道线索信息
     */
    @POST("/wz/crm/crmChannelClueInfo/update")
    fun updateChannelClue(@Body clueInfo: NewChannelRequest): Observable<ResponseDataBean>

    /**
     * 修改渠道线索合作状态
     */
    @GET("/wz/crm/crmChannelClueInfo/cooperation")
    fun updateCooperation(
        @Query("id") id: String,
        @Query("status") status: String,
        @Query("unintendedReason") unintendedReason: String,
    ): Observable<ResponseDataBean>

    /**
     * 修改线索
     */
    @POST("/wz/crm/crmSalesLeads/update")
    fun updateSalesLeads(@Body detailbean: TruckDetailBean): Observable<ResponseDataBean>

    /**
     * 修改线索分配
     */
    @POST("/wz/crm/crmSalesLeads/updateAssgin")
    fun updateSalesAssignment(@Body detailbean: TruckDetailBean): Observable<ResponseDataBean>

    /**
     * 查询矩阵账号信息
     */
    @GET("/wz/crm/crmSalesLeads/geMatrixAccountInfoApi")
    fun getMatrixAccountInfo(
        @Query("typeName") typeName: String,
        @Query("userName") userName: String,
    ): Observable<MatrixAccountBeanResponse>

    /**
     * 线索关联活动
     */
    @POST("/wz/crm/crmSalesLeads/associateActId")
    fun associateActId(@Body bean: AssociateActIdRequest): Observable<ResponseDataBean>

    /**
     * 跟进历史
     */
    @GET("/wz/crm/crmSaleFollow/queryPage")
    fun getSaleFollowPage(
        @Query("clueNumber") clueNumber: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageNo") pageNo: Int,
    ): Observable<TruckHomeFollowListBeanResponse>

    /**
     * 新增跟进
     */
    @POST("/wz/crm/crmSaleFollow/add")
    fun addSaleFollow(@Body bean: AddTruckHomeFollowRequest): Observable<ResponseDataBean>

    /**
     * 根据线索编号查询
     */
    @GET("wz/crm/crmSaleClueBasic/getByClueNum")
    fun getClueByNumber(@Query("clueNumber") clueNumber: String): Observable<RecommendModelResponse>

    /**
     * 查询线索各状态数量
     */
    @GET("/wz/crm/crmSalesLeads/getStatusNum_v2")
    fun getSalesStatusNum(
        @Query("queryCode") queryCode: String,
        @Query("customerName") customerName: String,
        @Query("phone") phone: String,
        @Query("accountName") accountName: String,
        @Query("businessUnitId") businessUnitId: String,
        @Query("sourceCategories") sourceCategories: String,
        @Query("sourceSubcategory") sourceSubcategory: String,
        @Query("intention") intention: String,
        @Query("level") level: String,
        @Query("orderDirection") orderDirection: String,
        @Query("isSelf") isSelf: Int
    ): Observable<TruckHomeStatusNumBeanResponse>

    /**
     * 查询线索列表
     */
    @GET("/wz/crm/crmSalesLeads/pageList")
    fun getSalesLeadsPage(
        @Query("queryCode") queryCode: String,
        @Query("customerName") customerName: String,
        @Query("phone") phone: String,
        @Query("accountName") accountName: String,
        @Query("status") status: String,
        @Query("businessUnitId") businessUnitId: String,
        @Query("sourceCategories") sourceCategories: String,
        @Query("sourceSubcategory") sourceSubcategory: String,
        @Query("intention") intention: String,
        @Query("level") level: String,
        @Query("orderDirection") orderDirection: String,
        @Query("isSelf") isSelf: Int,
        @Query("pageSize") pageSize: Int,
        @Query("pageNo") pageNo: Int,
        @Query("orderBy") orderBy: String,
    ): Observable<TruckHomeListBeanResponse>

    /**
     * 线索详情
     */
    @GET("/wz/crm/crmSalesLeads/get/{id}")
    fun getSalesLeadDetail(@Path("id") id: String): Observable<TruckHomeDetailBeanResponse>

    /**
     * 根据事业部ID查询用户
     */
    @GET("/wz/crm/crmSystemUser/getUsersByBusinessId")
    fun getUsersByBusinessId(@Query("businessUnitId") businessUnitId: String): Observable<UserByBusinessIdBeanResponse>

    /**
     * 系统区域
     */
    @GET("/wz/crm/crmRegion/list")
    fun getRegionList(): Observable<ProvinceCityBeanResponse>

    /**
     * 系统品牌
     */
    @GET("/wz/crm/crmBusinessUnit/allList")
    fun getBusinessUnits(): Observable<IndustryBrandBeanResponse>

    /**
     * 失败原因
     */
    @GET("/wz/crm/crmFailureInfo/list")
    fun getFailureReasons(): Observable<TruckHomeFailReasonBeanResponse>

    /**
     * 竞品品牌
     */
    @GET("/wz/crm/crmCompetingBrands/list")
    fun getCompetingBrands(@Query("businessUnitId") businessUnitId: String): Observable<CompetingBrandBeanResponse>


    /**
     * 查找经销商
     */
    @GET("/wz/crm/dealer/find_dealers")
    fun findDealers(
        @Query("isSale") isSale: Int,
        @Query("brand") brand: String,
        @Query("brandCategoryId") brandCategoryId: String,
        @Query("province") province: String,
        @Query("city") city: String,
        @Query("district") district: String,
    ): Observable<DealerBeanResponse>

    /**
     * 全部字典
     */
    @GET("/wz/crm/crmDict/All")
    fun getAllDicts(): Observable<AllDictBeanResponse>

    /**
     * 查询车辆行车信息
     */
    @GET("/vehicle/data/data/run/info/by/vin")
    fun getRunInfoByVin(
        @Query("vin") vin: String,
        @Query("defaultValue") defaultValue: Boolean,
    ): Observable<CarInfoBeanResponse>

    /**
     * 车辆轨迹查询
     */
    @GET("/vehicle/data/data/get/vehicle/track")
    fun getVehicleTrack(
        @Query("vin") vin: String,
        @Query("timeStart") timeStart: String,
        @Query("timeEnd") timeEnd: String,
        @Query("agreement") agreement: String,
    ): Observable<TraficRouteBeanResponse>


    /**
     * 查询配载单附件照片
     * @param deliveryOrderNo 发运单号
     * @param stowageOrderNo 配载单号
     */
    @GET("/tms-gateway/v1/stowage/attachments")
    fun getStowageAttachments(
        @Query("deliveryOrderNo") deliveryOrderNo: String,
        @Query("stowageOrderNo") stowageOrderNo: String,
    ): Observable<CarrierPhotoBeanResponse>

    /**
     * 查询车辆位置信息
     */
    @GET("/tms-gateway/v1/stowage/coordinate")
    fun getStowageCoordinate(@Query("vin") vin: String): Observable<LocationDataBeanResponse>

    /**
     * Loads one carrier task, with orderNo URL-encoded into the final path segment, into
     * CarrierTaskDetailBeanResponse. The tms-gateway calls after it use a stowage order number
     * instead, passed as a path segment, as a query parameter or inside a body.
     */
    @GET("/tms-gateway/v1/carrier/task/{orderNo}")
    fun getCarrierTaskDetail(@Path("orderNo") orderNo: String): Observable<CarrierTaskDetailBeanResponse>

    /**
     * Loads track initialization data for one stowage order into TransLocationInitResponse. The
     * stowage order number is a path segment here, while getDeliveryItems and
     * getStowageAttachments send the same kind of value as a query parameter named stowageOrderNo.
     * Moving a value between the two forms changes the URL the server receives.
     */
    @GET("/tms-gateway/v1/stowage/track/init/{stowageOrderNo}")
    fun getStowageTrackInit(@Path("stowageOrderNo") stowageOrderNo: String): Observable<TransLocationInitResponse>

    /**
     * Searches stowage orders using the filters and paging carried in CarrierTaskListRequest,
     * which the converter serializes as the body. Its path contains an /m/ segment that the other
     * stowage paths do not have, so the exact string decides which server route is hit.
     */
    @POST("/tms-gateway/v1/m/stowage/order/search")
    fun searchCarrierTasks(@Body request: CarrierTaskListRequest): Observable<CarrierTaskListBeanResponse>

    /**
     * Fetches stowage init data into CarrierTaskInitBeanResponse. The request carries nothing
     * beyond the path, so any variation in the response comes from the server side and never from
     * the caller's arguments.
     */
    @GET("/tms-gateway/v1/stowage/init")
    fun getStowageInit(): Observable<CarrierTaskInitBeanResponse>

    /**
     * Posts a raw OkHttp RequestBody, which Retrofit sends unchanged with whatever content type
     * the caller gave it, and parses the reply into CarrierNumBeanResponse. No converter touches
     * this body, so the caller must build the complete payload. If the caller's payload format
     * changes, only the caller needs updating.
     */
    @POST("/tms-gateway/v1/stowage/order/qty")
    fun getStowageOrderQty(@Body body: RequestBody): Observable<CarrierNumBeanResponse>

    /**
     * Lists the delivery items of a stowage order into MaterialDetailBeanResponse. The order
     * number goes in the stowageOrderNo query parameter. For example, "S1" requests
     * /tms-gateway/v1/delivery/items?stowageOrderNo=S1.
     */
    @GET("/tms-gateway/v1/delivery/items")
    fun getDeliveryItems(@Query("stowageOrderNo") stowageOrderNo: String): Observable<MaterialDetailBeanResponse>

    /**
     * 常停点查询
     */
    @POST("/vehicle/analysis/stop/gpsgrouppage")
    fun getFrequentParkingGroups(@Body frequentParkingRequest: FrequentParkingRequest): Observable<FrequentParkingBeanResponse>


    /**
     * 根据员工和类型查询消息
     */
    @GET("/wz/crm/saleChannelInform/page")
    fun getPushMessagePage(
        @Query("empNo") empNo: String,
        @Query("type") type: String,
        @Query("pageSize") size: String,
        @Query("pageNo") page: String,
    ): Observable<PushMessageDetailDataBean>

    /**
     * 评价接口
     */
    @POST("/vehicle/business/driving_schedule_evaluation/add")
    fun addDrivingEvaluation(@Body bean: EvaluationRequest): Observable<ResponseDataBean>

    /**
     * 新增跟进记录
     */
    @POST("/vehicle/business/driving_schedule_track/add")
    fun addDrivingTrack(@Body bean: FollowRecordRequest): Observable<ResponseDataBean>

    /**
     * 获得试驾车辆信息轨迹
     */
    @GET("/vehicle/data/app/subscribe/drive/position")
    fun getDrivePosition(
        @Query("vin") vin: String,
        @Query("timeStr") timeStr: String,
        @Query("timeEnd") timeEnd: String,
    ): Observable<CarPositionBeanResponse>


    /**
     * 获得试驾车辆信息
     */
    @GET("/vehicle/data/app/subscribe/drive/data")
    fun getDriveData(
        @Query("vin") vin: String,
        @Query("timeStr") timeStr: String,
        @Query("timeEnd") timeEnd: String,
    ): Observable<TripInfoBeanResponse>

    /**
     * 查询试驾可延长时间
     */
    @GET("/vehicle/business/driving_schedule/get/schedule/extend_time")
    fun getScheduleExtendTime(@Query("scheduleId") scheduleId: String): Observable<ResponseDataBean>


    /*************************公告模块*******************************************************************/

    /**
     * 获得公告信息
     */
    @POST("/serviceVendorAPP-gateway/notice/search/V1.0")
    fun searchNotices(@Body request: AnnounceListParams): Observable<AnnounceListBean>

    /**
     * 公告初始化数据
     */
    @GET("/serviceVendorAPP-gateway/notice/init/V1.0")
    fun getAnnounceInit(): Observable<AnnounceInitBean>

    /**
     * 获得公告详情
     */
    @GET("/serviceVendorAPP-gateway/notice/V1.0/{id}")
    fun getNoticeDetail(@Path("id") uid: String): Observable<AnnounceDetailBean>

    /**
     * 获取crm公告
     */
    @POST("/serviceVendorAPP-gateway/v1/crm/notice/search")
    fun searchCrmNotices(@Body crmNoticeRequest: CrmNoticeRequest): Observable<CrmNoticeListBeanResponse>

    /**
     * 查询每个类型下的未读条数和总条数
     */
    @POST("/serviceVendorAPP-gateway/v1/joint/notice/init")
    fun getJointNoticeInit(@Body crmNoticeRequest: CrmNoticeRequest): Observable<CrmNoticeNumBeanResponse>

    /**
     * 标记用户已读crm公告
     */
    @POST("/serviceVendorAPP-gateway/v1/crm/notice/read")
    fun markNoticeRead(@Body crmNoticeRequest: ReadDetailRequest): Observable<BooleanResponseDataBean>

    /**
     * 获取crm公告详情
     */
    @POST("/serviceVendorAPP-gateway/v1/crm/notice/detail")
    fun getCrmNoticeDetail(@Body crmNoticeRequest: ReadDetailRequest): Observable<CrmNoticeDetailBeanResponse>


    /**
     * 获得维修工单列表
     */
    @POST("/serviceVendorAPP-gateway/facilitator/ticket/search/V1.0")
    fun searchWorkOrders(@Body request: WorkListPara): Observable<WorkorderListBean>

    /**
     * 领取工单
     */
    @PUT("/serviceVendorAPP-gateway/facilitator/ticket/take/V1.0")
    fun takeWorkOrders(
        @Query("ticketIds") ticketIds: String,
        @Query("employeeId") employeeId: String,
    ): Observable<WorkorderListBean>


    /**
     *  查询工单详情
     */
    @GET("/serviceVendorAPP-gateway/facilitator/ticket/V1.0/{id}")
    fun getWorkOrderDetail(@Path("id") id: String): Observable<WorkOrderDetaileBean>


    /**
     *  生成工单id
     */
    @GET("/serviceVendorAPP-gateway/v1/generator/ticket")
    fun generateTicketNumber(
    ): Observable<TicketNumBean>

    /**
     *  提交故障信息
     */
    @POST("/serviceVendorAPP-gateway/faultPrincipal/save/V1.0")
    fun saveFaultPrincipal(
        @Body saveFaultParams: SaveFaultParams,
    ): Observable<BaseResponse>

    /**
     *  查询故障件
     */
    @POST("/serviceVendorAPP-gateway/ticket/part/search/V1.0")
    fun searchTicketParts(
        @Body saveFaultParams: FaultPrincipalParams,
    ): Observable<FaultPrincipalBean>

    /**
     *  建议的维修类型
     */
    @POST("/serviceVendorAPP-gateway/faultPrincipal/repairType/V1.0")
    fun getRepairTypes(
        @Body saveFaultParams: GetRepaireTypeParm,
    ): Observable<RepaireType>

    /**
     *  生成故障id
     */
    @POST("/serviceVendorAPP-gateway/generator/faultPrincipal/V1.0")
    fun generateFaultPrincipal(@Body request: GenetatorFaultParms): Observable<GenetatorFault>

    /**
     *  计算距离
     */
    @POST("/serviceVendorAPP-gateway/facilitator/ticket/location/calculate/V1.0")
    fun calculateDistance(@Body request: CalculateDistanceParm): Observable<CalculateDistanceBean>

    /**
     * 附近的标记点和工单列表
     */
    @GET("/serviceVendorAPP-gateway/facilitator/ticket/search/nearby/V1.0")
    fun getNearbyTickets(
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
        @Query("nearbyKm") nearbyKm: String,
        @Query("status") status: String,
    ): Observable<NearByMark>

    /**
     * 提交工單
     */
    @POST("serviceVendorAPP-gateway/v1/facilitator/ticket/commit")
    fun commitWorkOrder(@Body request: OrderCommitParams): Observable<CommitOrderBean>


    /**
     * 删除故障
     */
    @DELETE("/serviceVendorAPP-gateway/faultPrincipal/V1.0/{id}")
    fun deleteFaultPrincipal(@Path("id") id: String): Observable<BaseResponse>

    /**
     * 撤销工单
     */
    @PUT("/serviceVendorAPP-gateway/facilitator/ticket/revocation/V1.0")
    fun revokeTicket(@Query("ticketId") ticketId: String, @Query("remark") remark: String): Observable<BaseResponse>


    /**
     * 开始维修
     */
    @POST("/serviceVendorAPP-gateway/v1/facilitator/ticket/startMaintain/{ticketId}")
    fun startMaintain(@Path("ticketId") ticketId: String): Observable<BaseResponse>

    @PUT("/serviceVendorAPP-gateway/facilitator/ticket/goOut/V1.0/{ticketId}")
    fun markGoOut(
        @Path("ticketId") ticketId: String,
        @Query("goOut") goOut: Boolean,
    ): Observable<BaseResponse>

    /**
     * Calls the goNow route for a ticket. Like markOuterArrived, it is a PUT whose only input is
     * the ticket id in the path, so Retrofit sends it with an empty body. The reply is the plain
     * BaseResponse.
     */
    @PUT("/serviceVendorAPP-gateway/facilitator/ticket/goNow/V1.0/{ticketId}")
    fun markGoNow(@Path("ticketId") ticketId: String): Observable<BaseResponse>

    /**
     * 联系客户
     */
    @POST("/serviceVendorAPP-gateway/v1/ticket/{ticketId}/contact")
    fun contactTicket(@Path("ticketId") ticketId: String): Observable<BaseResponse>

    /**
     * 外出人员已到达
     */
    @PUT("/serviceVendorAPP-gateway/facilitator/ticket/outerArrived/V1.0/{ticketId}")
    fun markOuterArrived(@Path("ticketId") ticketId: String): Observable<BaseResponse>

    /**
     * 完成维修
     */
    @POST("/serviceVendorAPP-gateway/facilitator/ticket/finish/V1.0")
    fun finishWorkOrder(@Body request: WorkFinishParams): Observable<BaseResponse>

    /**
     * 生成技术支持id
     */
    @GET("/serviceVendorAPP-gateway/generator/support/V1.0")
    fun generateSupportId(
    ): Observable<CreatePhotoId>

    /**
     * 生成质量反馈id
     */
    @GET("/serviceVendorAPP-gateway/v1/generator/quality/feedback")
    fun generateQualityFeedbackId(
    ): Observable<CreatePhotoId>

    /**
     * 上传文件
     */
    @Multipart
    @POST("/serviceVendorAPP-gateway/file/upload/V1.0")
    fun uploadFile(
        @Query("attachmentType") type: String,
        @Query("refId") refId: String,
        @Query("video") isVideo: Boolean,
        @Part image: MultipartBody.Part,
    ): Observable<UpTechImag>

    /**
     * 上传故障文件
     */
    @Multipart
    @POST("/serviceVendorAPP-gateway/file/upload/pub")
    fun uploadFaultFile(
        @Query("attachmentType") type: String,
        @Query("faultPrincipalId") faultPrincipalId: String,
        @Query("video") isVideo: Boolean,
        @Part image: MultipartBody.Part,
    ): Observable<UploadFaultImg>

    /**
     * 删除文件
     */
    @DELETE("/serviceVendorAPP-gateway/file/delete/V1.0")
    fun deleteFile(
        @Query("attachmentId") attachmentId: String,
    ): Observable<BaseResponse>


    /**
     * Posts a caller-built RequestBody to add a personal camera advert and reads back only
     * BaseResponse. As with the other raw RequestBody posts in this interface, both the payload
     * and its content type are set entirely by the caller, and Retrofit's converter is bypassed.
     */
    @POST("/vehicle/business/camera_personal_advert/add")
    fun addCameraAdvert(
        @Body body: RequestBody
    ): Observable<BaseResponse>

    /**
     * 搜索供应商
     */
    @POST("/serviceVendorAPP-gateway/ticket/part/supplier/search/V1.0")
    fun searchSuppliers(
        @Body request: SupplierParma,
    ): Observable<SupplierBean>


    /**
     * 获取相机水印广告
     */
    @GET("/vehicle/business/static/camera/get_advert")
    fun getCameraAdvert(
        @Query("providerType") type: String,
        @Query("positionNo") no: String,
        @Query("clientId") clientId: String,
    ): Observable<WaterMarkLogoItemBaseBean>


    /**
     * 获取推送广告
     */
    @GET("/vehicle/business/static/get_advert_push")
    fun getAdvertPush(
        @Query("providerType") type: String,
        @Query("positionNo") positionNo: String,
        @Query("clientId") clientId: String,
    ): Observable<BannerBaseBean>


    /**
     * 上传图片保存
     */
    @POST("/vehicle/business/business_photoinfo/add")
    fun addPhotoInfo(
        @Body body: RequestBody
    ): Observable<SavePhotoBean>

    /**
     *  照片信息分页查询
     */
    @GET("/vehicle/business/business_photoinfo/pagelist")
    fun getPhotoInfoPage(
        @Query("clientId") clientId: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
    ): Observable<WaterItemBaseBean>


    /**
     * Fetches the activity index from the channerlAes prefix with no parameters. The result is
     * parsed into the shared ResponseDataBean, which getApprovalIndex, getBusinessAnalysis and
     * getNewAesUrl on the same prefix also return.
     */
    @GET("/wz/crm/channerlAes/getActvityIndex")
    fun getActivityIndex(): Observable<ResponseDataBean>

    /**
     * Counterpart of getActivityIndex for the approval index. It uses the same path prefix, takes
     * no parameters and returns the same ResponseDataBean, so the two differ only in the final
     * path segment.
     */
    @GET("/wz/crm/channerlAes/getApprovalIndex")
    fun getApprovalIndex(): Observable<ResponseDataBean>

    /**
     * 查询业务分析
     */
    @GET("/wz/crm/channerlAes/getBusinessAnalysis")
    fun getBusinessAnalysis(@Query("code") code: String): Observable<ResponseDataBean>

    /**
     * 根据工号查询角色
     */
    @GET("/wz/crm/crmChannelClueInfo/getRoleByUserName")
    fun getRoleByUserName(@Query("empNo") userId: String): Observable<ResponseDataBean>

    /**
     * 版本更新检查
     */
    @POST("/vehicle/business/static/app/update_version")
    fun checkAppVersion(@Body body: RequestBody): Observable<VersionBean>


    /**
     * 新增反馈
     */
    @POST("/vehicle/business/business_feedback/add")
    fun addBusinessFeedback(
        @Body body: BusinessFeedbackVO
    ): Observable<ResponseDataBean>


    /**
     * 反馈列表
     */
    @POST("/vehicle/business/business_feedback/listAll")
    fun listFeedbacks(
        @Body body: FeedBackAllRequestBean
    ): Observable<FeedBackAllBean>

    /**
     * 反馈详情
     */
    @GET("/vehicle/business/business_feedback/{feedbackId}")
    fun getFeedbackDetail(
        @Path("feedbackId") feedbackId: String
    ): Observable<FeedBackDetaileRequestBean>

    /**
     * 远程控制，下发终端控制命令
     */
    @POST("/vehicle/control/terminal_command_ter/issue_terminal_control_commands")
    fun issueRemoteControl(
        @Body body: RemoteControlRequest
    ): Observable<RemoteControlBeanResponse>


    /**
     * 查询锁车状态
     */
    @POST("/vehicle/control/vehicle_control_status_record/get_locked_state")
    fun getLockedState(
        @Body body: SendControlResultRequest
    ): Observable<SendControlResultResponse>


    /**
     * 金融车辆数量
     */
    @GET("/vehicle/info/vehicle/get/financeVehicleInfo/number")
    fun getFinanceVehicleNumber(): Observable<HomeFinanceVehicleInfoBeanResponse>


    /**
     * Returns the per-day additions list for finance vehicles as HomeSevenDataBeanResponse. The
     * method takes no parameters, so the request itself names no date range, vehicle or role.
     */
    @GET("/vehicle/info/vehicle/get/financeVehicleInfo/dayaddlist")
    fun getDailyAddList(): Observable<HomeSevenDataBeanResponse>


    /**
     * 金融详情
     */
    @GET("/vehicle/info/vehicle/get/financeVehicleInfo/detail")
    fun getFinanceVehicleDetail(
        @Query("vin") vin: String,
        @Query("roles") roles: String
    ): Observable<FinanceCarDetailBeanResponse>


    /**
     * Pages finance vehicles using the filters and page settings in FinanceCarListRequest, posted
     * as a converted body. getFinanceVehicleDetail above takes a different route and sends vin and
     * roles as query parameters on a GET.
     */
    @POST("/vehicle/info/vehicle/get/financeVehicleInfo/page")
    fun searchFinanceVehicles(@Body body: FinanceCarListRequest): Observable<FinanceCarListBeanResponse>


    /**
     * Posts a CarStateRequest to the real-data-by-vin-and-type endpoint and parses
     * CarStateResponse. Which vehicle and data types are asked for is set inside the request bean,
     * not in this method's signature.
     */
    @POST("/vehicle/data/data/real/by/vin/type")
    fun getCarStateByVin(@Body body: CarStateRequest): Observable<CarStateResponse>

    /**
     * 故障记录列表
     */
    @POST("/vehicle/warning/fault_record_message/get_fault_record_list")
    fun getFaultRecords(
        @Body body: WarningListRequest
    ): Observable<WarningListBeanResponse>

    /**
     * 车辆控制记录列表
     */
    @GET("/vehicle/control/vehicle_control_record/get_vehicle_control_record_list")
    fun getVehicleControlRecords(
        @Query("vin") vin: String,
        @Query("agreement") agreement: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
    ): Observable<VehicleControlRecordDataBeanResponse>

    /**
     * 获取金融锁车状态
     */
    @POST("/vehicle/control/vehicle_control_record/get_finance_lock_flag")
    fun getFinanceLockFlag(@Body request: FinanceLockFlagBeanRequest): Observable<FinanceLockFlagBeanResponse>

    /**
     * 油耗统计
     */
    @POST("vehicle/business/fuel_consumption/calculate")
    fun calculateFuelCost(@Body costRequestBody: CostRequestBody): Observable<CalculateCostResponse>

    /**
     * 按vin模糊查询车辆信息及实时数据
     */
    @GET("/vehicle/info/vehicle/get/vehicle/infoAndRealtime")
    fun getVehicleInfoByVinLike(
        @Query("vinLike") vinLike: String,
    ): Observable<CarInfoRealTimeBeanResponse>

    /**
     * 车辆信息及实时数据
     */
    @GET("/vehicle/info/vehicle/get/VehicleInfoAndRealVO")
    fun getVehicleInfoAndRealtime(
        @Query("vin") vin: String,
    ): Observable<VehicleRealTimeDataBeanResponse>


    /**
     * vin获得设备状态
     */
    @GET("/serviceVendorAPP-gateway/device/V1.0/{vin}")
    fun getDeviceByVin(
        @Path("vin") vin: String,
    ): Observable<VinBean>

    /**
     * 按vin或发动机号模糊查询设备
     */
    @GET("serviceVendorAPP-gateway/v1/device/fuzzy")
    fun searchDevicesFuzzy(
        @Query("vin") vin: String,
        @Query("engineCode") engineCode: String,
    ): Observable<VinOrEngineCodeListPara>

    /**
     * Fetches status counts for parts queries into PartDrawNum with a parameterless GET.
     * getPartDrawingPage below then pages the drawing list under the same partsQuery prefix.
     */
    @GET("/serviceVendorAPP-gateway/v1/partsQuery/query/status/number")
    fun getPartDrawNum(
    ): Observable<PartDrawNum>

    /**
     * 图纸零件识别查询
     */
    @POST("/serviceVendorAPP-gateway/v1/partsQuery/get_drawing_page_list")
    fun getPartDrawingPage(@Body request: PartDrawParams): Observable<PartDrawBean>

    /**
     * 图纸零件反馈信息
     */
    @POST("/serviceVendorAPP-gateway/v1/partsQuery/providerFeedback")
    fun submitProviderFeedback(@Body request: SearchPartFeedBack): Observable<BaseResponse>

    /**
     * Loads one parts-query record into PartSearchDetailBean, with the id URL-encoded into the
     * last path segment. For example, id "12" requests
     * /serviceVendorAPP-gateway/v1/partsQuery/get_info/12.
     */
    @GET("/serviceVendorAPP-gateway/v1/partsQuery/get_info/{id}")
    fun getPartSearchDetail(
        @Path("id") id: String
    ): Observable<PartSearchDetailBean>


    /**
     * Submits a parts query built as PartSearchParams and receives only BaseResponse. No
     * PartSearchDetailBean comes back from the submit, so a caller that needs the stored record
     * has to request it separately.
     */
    @POST("/serviceVendorAPP-gateway/v1/partsQuery/submit")
    fun submitPartSearch(@Body request: PartSearchParams): Observable<BaseResponse>

    /**
     * 维修指导详情
     */
    @GET("/serviceVendorAPP-gateway/knowledge/V1.0/{id}")
    fun getKnowledgeDetail(
        @Path("id") id: String
    ): Observable<RepairInstrucDetailBean>


    /*************************知识模块*******************************************************************/

    /**
     * 建议编号
     */
    @GET("/serviceVendorAPP-gateway/generator/suggest/V1.0")
    fun generateSuggestNum(): Observable<GeneratorSuggestNum>

    /**
     * 获得检索信息
     */
    @POST("/serviceVendorAPP-gateway/knowledge/esearch/V1.0")
    fun searchRepairKnowledge(@Body body: RepairInstrucParma): Observable<RepairInstrucListBean>

    /**
     * 最热最新 接口
     */
    @POST("/serviceVendorAPP-gateway/repair/guidItem/V1.0/searchPage")
    fun searchRepairGuides(@Body body: GetRepairInsTopListParma): Observable<RepairInsTopListBean>


    /**
     * 增加意见建议
     */
    @PUT("/serviceVendorAPP-gateway/repairSuggest/V1.0/submit")
    fun submitRepairSuggest(@Body request: AddRepairInsParas): Observable<BaseResponse>

    /**
     * 意见建议
     */
    @POST("/serviceVendorAPP-gateway/repair/suggest/V1.0/searchPage")
    fun searchRepairSuggests(@Body body: RepairSuggestParams): Observable<RepairSuggestList>

    /**
     * 查看意见建议详情
     */
    @GET("/serviceVendorAPP-gateway/repairSuggest/V1.0/{id}")
    fun getRepairSuggestDetail(
        @Path("id") id: String
    ): Observable<RepairSuggestDetailBean>

    /**
     * Fetches repair init data with no parameters and parses it into RepairCompanyBean. It sits
     * under the repair/init prefix, next to the knowledge-module calls above it.
     */
    @GET("/serviceVendorAPP-gateway/repair/init/V1.0")
    fun getRepairInit(): Observable<RepairCompanyBean>

    /*************************消息模块*******************************************************************/

    /**
     * 获取消息类型
     */
    @GET("/wz/crm/saleChannelInform/getMsgTypes")
    fun getMessageTypes(@Query("empNo") empNo: String): Observable<MessageTypeDataBean>

    /**
     * 修改消息设置
     */
    @POST("/wz/crm/saleChannelInform/updateCheck")
    fun updateMessageSettings(@Body bean: UpdateMessageSetRequest): Observable<ResponseDataBean>


    /**
     * 分派渠道线索
     */
    @POST("/wz/crm/crmChannelClueInfo/dispatch")
    fun dispatchChannelClue(@Body bean: RequestBody): Observable<ResponseDataBean>

    /**
     * Posts a caller-built RequestBody to the activity flow-number route and receives a number
     * wrapped in ResponseIntDataBean, the same wrapper getUnreadNum uses. Most wz/crm posts in
     * this interface pass typed beans, but this one leaves the payload format to the caller.
     */
    @POST("/wz/crm/crmActivityBasic/getFlowNum")
    fun getActivityFlowNum(@Body bean: RequestBody): Observable<ResponseIntDataBean>

    /**
     * 获得渠道线索列表
     */
    @GET("/wz/crm/crmChannelClueInfo/page")
    fun getChannelCluePage(
        @Query("consoleUserId") consoleUserId: String,
        @Query("dispatchUserId") dispatchUserId: String,
        @Query("status") status: String,
        @Query("keywords") keywords: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("industry") industry: String,
        @Query("intention") intention: String,
        @Query("businessType") businessType: String,
        @Query("dispatch") dispatch: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
        @Query("province") province: String,
        @Query("city") city: String,
        @Query("district") district: String,
        @Query("orderBy") orderBy: String,
    ): Observable<ChannelListBeanResponse>


    /**
     * 查询AES加密地址
     */
    @GET("/wz/crm/channerlAes/getNewAesUrl")
    fun getNewAesUrl(
        @Query("code") code: String,
        @Query("type") type: String,
    ): Observable<ResponseDataBean>

    /**
     * Combines a path segment with a query parameter. The portal string fills {path} and id goes
     * to ?id=, so one method can reach any info/... route. For example, portal "x" and id "7" give
     * /wz/crm/crmChannelClueInfo/info/x?id=7. Because Retrofit URL-encodes portal, a value
     * containing a slash stays inside one segment and cannot add more.
     */
    @GET("/wz/crm/crmChannelClueInfo/info/{path}")
    fun getChannelClueInfo(
        @Path("path") portal: String,
        @Query("id") id: String,
    ): Observable<ChannelClueDetailResponse>

    /**
     * 上传头像
     */
    @Multipart
    @POST("/serviceVendorAPP-gateway/facilitator/V1.0/uploadAvatar")
    fun uploadAvatar(
        @Query("id") userId: String, @Query("type") type: String,
        @Part image: MultipartBody.Part
    ): Observable<UpLoadAvatart>

    /**
     * 上传图片
     */
    @Multipart
    @POST("/vehicle/business/business_image/upload")
    fun uploadImage(@Part image: MultipartBody.Part): Observable<UploadImageBean>

    /**
     * 上传照片图片
     */
    @Multipart
    @POST("/vehicle/business/business_image/upload/photo/image")
    fun uploadPhotoImage(@Part image: MultipartBody.Part): Observable<UploadPhotoBaseBean>

    /**
     * 获取分公司权限列表
     */
    @GET("serviceVendorAPP-gateway/v1/branch/authority/search")
    fun getBranchAuthorities(): Observable<AuthorityListBean>

    /**
     * 工单位置查询
     */
    @GET("serviceVendorAPP-gateway/ticket_position/list")
    fun getTicketPositions(@Query("ticketId") ticketId: String): Observable<LocationListResponse>

    /**
     * 上传工单位置
     */
    @POST("/serviceVendorAPP-gateway/ticket_position/upload_list")
    fun uploadTicketPositions(@Body body: RequestBody): Observable<UploadLocationResponse>

    /**
     * 通讯录
     */
    @GET("/serviceVendorAPP-gateway/facilitator/V1.0/addressBook")
    fun getAddressBook(
        @Query("branchId") branchId: String,
        @Query("name") name: String,
    ): Observable<AddressBookBean>


    /**
     * 查询字典
     */
    @GET("/serviceVendorAPP-gateway/sys_dict/V1.0/{sysDictCode}")
    fun getSysDictBranch(
        @Path("sysDictCode") id: String,
    ): Observable<BranchCompany>

    /**
     * 查询分公司列表
     */
    @GET("/serviceVendorAPP-gateway/facilitator/V1.0/branchCompany")
    fun getBranchCompany(
    ): Observable<BranchCompany>

    /**
     * Lists facilitator employees with a parameterless GET into FacilitatorEmployees, so the
     * request itself names no facilitator. searchEmployees further down offers a keyword search
     * under a different path and returns a different type.
     */
    @GET("/serviceVendorAPP-gateway/facilitator/employees")
    fun getFacilitatorEmployees(): Observable<FacilitatorEmployees>

    /**
     * 获取个人信息
     */
    @GET("/serviceVendorAPP-gateway/user/personal/info")
    fun getPersonalInfo(@Query("userId") userId: String): Observable<FacilitatorDetailBean>


    /**
     * Fetches facilitator details with no id or query in the request. It returns
     * FacilitatorDetailBean, the same type as getPersonalInfo and getEmployeeDetail, so all three
     * responses are parsed by one model.
     */
    @GET("/serviceVendorAPP-gateway/facilitator")
    fun getFacilitatorDetail( ): Observable<FacilitatorDetailBean>

    /**
     * Same response type as getFacilitatorDetail but from the employee path. Any change to
     * FacilitatorDetailBean affects how this response, the facilitator response and the
     * personal-info response are all read.
     */
    @GET("/serviceVendorAPP-gateway/employee")
    fun getEmployeeDetail( ): Observable<FacilitatorDetailBean>


    /**
     * 获取访问令牌
     */
    @Headers("urlname:BASE_CRM")
    @POST("/token")
    fun requestAccessToken(@Body body: RequestBody): Observable<AccessTokenModel>

    /**
     * 获取信息
     */
    @Headers("urlname:BASE_CRM")
    @GET("/api/portaluser/userinfo")
    fun getRemoteUserInfo(
    ): Observable<RemoteUserModel>

    /**
     * 批量冻结用户
     */
    @Headers("urlname:BASE_CONSOLE_URL")
    @PUT("/api/sys/user/frozenBatch")
    fun freezeUsers(@Body body: RequestBody): Observable<BaseResponse>


    /*************************声音模块*******************************************************************/

    /**
     * 获取声音设置
     */
    @GET("/serviceVendorAPP-gateway/v1/user/voiceConfig")
    fun getVoiceConfig(): Observable<VoiceBean>

    /**
     * 上传设备id
     */
    @POST("/serviceVendorAPP-gateway/v1/device/activation")
    fun activateDevice(@Body body: RequestBody): Observable<VoiceSetBean>

    /**
     * 配置消息提醒开关
     */
    @POST("/serviceVendorAPP-gateway/v1/user/configVoiceRemind")
    fun configVoiceRemind(@Query("open") open: Boolean): Observable<VoiceSetBean>

    /**
     * 上传设备下线状态
     */
    @POST("/serviceVendorAPP-gateway/v1/device/offline")
    fun setDeviceOffline(@Body body: RequestBody): Observable<VoiceSetBean>


    /**
     *  上传车辆轨迹
     */

    @POST("/tms-gateway/v1/vehicle/track")
    fun uploadVehicleTrack(
        @Body requestBody: RequestBody
    ): Observable<LocationDetaileBeanResponse>

    /**
     *  获得库存公示的初始化数据
     */

    @GET("/serviceVendorAPP-gateway/v1/stockPublicityOrder/init")
    fun getStockPublicityInit(): Observable<InventoryInitBean>

    /**
     *  获得库存公示单明细数据
     */

    @GET("/serviceVendorAPP-gateway/v1/stockPublicityOrder/{id}")
    fun getStockPublicityOrder(@Path("id") id: String): Observable<InventoryOpenItemBean>


    /**
     *  提交库存公示单
     */

    @PUT("/serviceVendorAPP-gateway/v1/stockPublicityOrder/submit")
    fun submitStockPublicityOrder(
        @Body request: InvemtorySubmitParam
    ): Observable<SubmitDateBean>


    /**
     *  撤回公示单明细
     */

    @POST("/serviceVendorAPP-gateway/v1/stockPublicityOrderItem/withdraw")
    fun withdrawStockItem(
        @Body request: OpenDataItem
    ): Observable<BaseResponse>


    /**
     *  库存查询
     */

    @POST("/serviceVendorAPP-gateway/v1/stockprice/servicenew/search")
    fun searchStockPriceNew(
        @Body request: StoreNewSearchParam
    ): Observable<InventoryItemBean>


    /**
     *  库存公示单查询
     */

    @POST("/serviceVendorAPP-gateway/v1/stockPublicityOrder/search")
    fun searchStockPublicityOrders(
        @Body request: StoreSearchParam
    ): Observable<StoreListBean>


    /**
     *  调拨单搜索
     */

    @POST("/serviceVendorAPP-gateway/v1/facilitator/allotOrder/search")
    fun searchAllotOrder(
        @Body request: AccessoryTransferParam
    ): Observable<AccessoryTransBean>

    /**
     *  获得调拨单明细
     */

    @GET("/serviceVendorAPP-gateway/v1/facilitator/allotOrder/{id}")
    fun getAllotOrderDetail(@Path("id") id: String): Observable<TransferDetaileBean>

    /**
     *  调拨单签收
     */

    @PUT("/serviceVendorAPP-gateway/v1/facilitator/allotOrder/{id}/sign")
    fun signAllotOrder(@Path("id") id: String): Observable<BaseResponse>

    /**
     *  调拨单物流信息更新
     */

    @PUT("/serviceVendorAPP-gateway/v1/facilitator/allotOrder/deliveryInfo")
    fun updateDeliveryInfo(@Body request: TransferCareyParam): Observable<BaseResponse>

    /**
     *  调拨单提交
     */

    @PUT("/serviceVendorAPP-gateway/v1/facilitator/allotOrder/submit")
    fun submitAllotOrder(@Body request: TransferSubmitParam): Observable<BaseResponse>

    /**
     *  调拨单地区数据
     */

    @GET("/serviceVendorAPP-gateway/v1/relationship/branch2region")
    fun getRegionByBranch(
        @Query("id") id: String,
        @Query("branchId") branchId: String,
    ): Observable<ReginBean>

    /**
     *  获取地址
     */

    @POST("/serviceVendorAPP-gateway/v1/address/page")
    fun searchAddresses(@Body request: ReceiveParam): Observable<InventoryDataBean>

    /**
     *  调拨单审批
     */

    @PUT("/serviceVendorAPP-gateway/v1/facilitator/allotOrder/approve")
    fun approveAllotOrder(@Body request: TransferSubmitParam): Observable<BaseResponse>


    /**
     * 索赔单查询
     */

    @POST("/serviceVendorAPP-gateway/v1/claim/search")
    fun searchClaims(@Body request: QualityClimeParam): Observable<QualityCliameDataBean>


    /**
     *  质量反馈搜索
     */

    @POST("/serviceVendorAPP-gateway/v1/quality/feedback/search")
    fun searchQualityFeedback(@Body request: QualitylistParms): Observable<QualityFeedBackListResponse>


    /**
     * 质量反馈保存
     */

    @POST("/serviceVendorAPP-gateway/v1/quality/feedback/save")
    fun saveQualityFeedback(@Body request: QualityAddParam): Observable<QualityData>

    /**
     * 质量反馈提交
     */

    @POST("/serviceVendorAPP-gateway/v1/quality/feedback/commit")
    fun commitQualityFeedback(@Body request: QualityAddParam): Observable<QualityData>


    /**
     * Reads a quality feedback by id into QualityData, the type that saveQualityFeedback and
     * commitQualityFeedback also return. getQualityFeedbackDetail below requests exactly the same
     * path template but parses QualityDetaileBean, so the two methods differ only in how the
     * response is mapped.
     */
    @GET("/serviceVendorAPP-gateway/v1/quality/feedback/{feedbackId}")
    fun getQualityFeedback(@Path("feedbackId") id: String): Observable<QualityData>

    /**
     * Takes the same QualityClimeParam and returns the same QualityCliameDataBean as searchClaims,
     * but posts to the claim/manage/search path. Callers pick between the two lists by choosing
     * the method, not by any field in the request.
     */
    @POST("/serviceVendorAPP-gateway/v1/claim/manage/search")
    fun searchClaimManage(@Body request: QualityClimeParam): Observable<QualityCliameDataBean>


    /**
     * 质量反馈查询
     */


    @GET("/serviceVendorAPP-gateway/v1/quality/feedback/{feedbackId}")
    fun getQualityFeedbackDetail(@Path("feedbackId") id: String): Observable<QualityDetaileBean>

    /**
     * Loads one claim by id into QualityDetaileBean, the same type getQualityFeedbackDetail
     * returns. Claim details and feedback details therefore share one response model.
     */
    @GET("/serviceVendorAPP-gateway/v1/claim/{id}")
    fun getClaimDetail(@Path("id") id: String): Observable<QualityDetaileBean>

    /**
     * 蓝牙解锁日志
     */

    @Headers("urlname:BASE_BLE")
    @POST("/vehicle/business/bluetooth_unlock_log/add")
    fun addBluetoothLog(@Body log: BleLogBean): Observable<BleCustomMessageBean>

    /**
     * 质量反馈初始化数据
     */

    @GET("/serviceVendorAPP-gateway/v1/quality/feedback/init")
    fun getQualityFeedbackInit(): Observable<QualityInitBean>

    /*************************技术支持*******************************************************************/

    @POST("/serviceVendorAPP-gateway/technicalSupport/V1.0")
    fun searchTechSupports(@Body request: TechSupportListParms): Observable<TechSupportListBean>

    /**
     * Fetches the technical-support search options into TechSuppTypeBean with a parameterless GET.
     * It mirrors getTicketSearchInit, which serves the same get_search_list role for tickets.
     */
    @GET("/serviceVendorAPP-gateway/technicalSupport/init/v1.0/get_search_list")
    fun getTechSupportSearchInit(): Observable<TechSuppTypeBean>

    @Multipart
    @POST("/serviceVendorAPP-gateway/technicalSupport/file/upload/V1.0")
    fun uploadTechSupportFile(
        @Query("attachmentType") type: String,
        @Query("supportId") supportId: String,
        @Part image: MultipartBody.Part,
    ): Observable<UpTechImag>

    /**
     * Posts the technical-support form as UpTechParms and returns CommitTechSupp. Files for a
     * support record travel separately through uploadTechSupportFile, which keys them by the
     * supportId query value.
     */
    @POST("/serviceVendorAPP-gateway/technicalSupport/commit/V1.0")
    fun commitTechSupport(@Body request: UpTechParms): Observable<CommitTechSupp>

    /**
     * Loads one technical-support record, with supportId URL-encoded into the final path segment.
     * replyTechSupport also parses its reply into this same TechSupportBean.
     */
    @GET("/serviceVendorAPP-gateway/technicalSupport/V1.0/{supportId}")
    fun getTechSupportDetail(@Path("supportId") supportId: String): Observable<TechSupportBean>

    @PUT("/serviceVendorAPP-gateway/technicalSupport/reply/V1.0")
    fun replyTechSupport(
        @Query("supportId") supportId: String,
        @Query("remark") remark: String,
    ): Observable<TechSupportBean>

    /**
     * Sends solve as "true" or "false" together with supportId and remark, all as query parameters
     * on a body-less PUT, and returns only BaseResponse. For example, true with supportId "S" and
     * remark "ok" gives ?solve=true&supportId=S&remark=ok.
     */
    @PUT("/serviceVendorAPP-gateway/technicalSupport/evaluate/V1.0")
    fun evaluateTechSupport(
        @Query("solve") solve: Boolean,
        @Query("supportId") supportId: String,
        @Query("remark") remark: String,
    ): Observable<BaseResponse>

    /**
     * 查询系统用户
     */

    @GET("/api/sys/user/list")
    @Headers("urlname:BASE_CONSOLE_URL")
    fun getSystemUsers(
        @Query("username") username: String,
        @Query("system") system: String,
        @Query("provider_id") providerId: String,
    ): Observable<ConcleIDBean>

    /**
     * 推送蓝牙解锁
     */

    @GET("/vehicle/business/bluetooth_unlock/push_crm_bluetooh_unlock")
    @Headers("urlname:BASE_BLE")
    fun pushBluetoothUnlock(
        @Query("bluetoothUnlockId") unlockId: String,
    ): Observable<BleStateBean>

    /**
     * 查询crm账号信息
     */

    @GET("/vehicle/business/bluetooth_unlock/query_crm_account")
    @Headers("urlname:BASE_BLE")
    fun getCrmAccount(
        @Query("sapcode") sapCode: String,
        @Query("para") para: String,
    ): Observable<CrmAccountBean>

    /**
     * 蓝牙配置字典
     */

    @GET("/vehicle/business/business_dict/get_yf_bluetooth_dicts")
    @Headers("urlname:BASE_BLE")
    fun getBluetoothDicts(): Observable<BleInitBean>

    /**
     * Posts a BleDataBean with the static request header urlname: BASE_BLE, as the other Bluetooth
     * methods in this interface do. The header is sent on every call regardless of the arguments,
     * and the reply shares BleCustomMessageBean with addBluetoothLog.
     */
    @POST("/vehicle/business/bluetooth_unlock/add")
    @Headers("urlname:BASE_BLE")
    fun addBluetoothUnlock(@Body log: BleDataBean): Observable<BleCustomMessageBean>


    /*************************重置密码*******************************************************************/

    /**
     * 发送验证码
     */
    @POST("/common/user/user/send_check_code")
    fun sendCheckCode(@Body loginParams: ForgetPwdParams): Observable<GeneratorSuggestNum>

    /**
     * 重设密码
     */
    @GET("/serviceVendorAPP-gateway/reset_password")
    fun resetPassword(
        @Query("captcha") captcha: String,
        @Query("confirmPassword") confirmPassword: String,
        @Query("password") password: String,
        @Query("phone") phone: String,
        @Query("account") account: String,
    ): Observable<BaseResponse>

    /**
     * 修改密码
     */
    @GET("/serviceVendorAPP-gateway/user/update/password")
    fun updatePassword(
        @Query("oldPassword") oldPassword: String,
        @Query("newPassword") newPassword: String,
        @Query("confirmPassword") confirmPassword: String,
    ): Observable<BaseResponse>


    /**
     * 登录
     */
    @POST("/common/user/user/common_login")
    fun login(@Body loginParams: LoginParams): Observable<LoginBean>


    /**
     * 获得首页信息
     */
    @GET("/serviceVendorAPP-gateway/home/V1.0")
    fun getHomeWorkList(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
    ): Observable<HomeWorkListBean>

    /**
     * 刷新首页预约信息
     */
    @GET("/serviceVendorAPP-gateway/home/appointment/refresh/V1.0")
    fun refreshAppointments(@Query("currentDate") currentDate: String): Observable<HomeWorkListBean>

    /**
     * 首页轮播图
     */
    @GET("/serviceVendorAPP-gateway/home/banners/V1.0")
    fun getHomeBanners(): Observable<BannerBean>

    /**
     * A POST with neither a body nor parameters, so Retrofit sends an empty request body. The
     * result is BannerScrollBean, a separate type from the BannerBean that getHomeBanners returns.
     */
    @POST("/serviceVendorAPP-gateway/v1/home/get_app_banner_parameter")
    fun getAppBannerParameter(): Observable<BannerScrollBean>


    /**
     * 车辆搜索
     */
    @GET("/vehicle/info/vehicle/page/option2")
    fun getVehiclePage(
        @Query("fuzzy") fuzzy: String,
        @Query("fuzzyType") fuzzyType: String,
        @Query("pageNo") page: Int,
        @Query("pageSize") size: Int,
    ): Observable<VehicleListBeanResponse>

    /**
     * 工单筛选条件
     */
    @GET("/serviceVendorAPP-gateway/ticket/init/v1.0/get_search_list")
    fun getTicketSearchInit(): Observable<SearchInitBean>

    /**
     * Requests an inquiry number from the generator prefix. The response reuses
     * GeneratorSuggestNum, the type that generateSuggestNum and sendCheckCode also return.
     */
    @GET("/serviceVendorAPP-gateway/generator/inquiry/V1.0")
    fun generateInquiryNum(): Observable<GeneratorSuggestNum>


    /**
     * 获取可用广告
     */
    @GET("/vehicle/business/business_advert/available")
    fun getAvailableAdverts(
        @Query("providerType") type: String,
        @Query("positionNo") no: String,
        @Query("advertId") advertId: String,
    ): Observable<AdvertListCanUseBean>


    /*************************服务活动*******************************************************************/

    /**
     * 获取工单可用的服务活动
     */
    @GET("/serviceVendorAPP-gateway/facilitator/ticket/searchAvailableCampaign/V1.0/{ticketId}")
    fun getAvailableCampaigns(@Path("ticketId") ticketId: String): Observable<ServiceActivityBean>

    /**
     * 根据vin查询服务活动
     */
    @POST("serviceVendorAPP-gateway/v1/campaign/search/{vin}/facilitator")
    fun searchCampaignsByVin(@Path("vin") vin: String): Observable<ServiceActivitiseBean>

    /**
     * 创建服务活动故障
     */
    @POST("/serviceVendorAPP-gateway/facilitator/ticket/createCampaignFaultPrincipal/V1.0")
    fun createCampaignFaultPrincipal(@Body request: CreateCampaignParams): Observable<CampaingnFaultBean>

    /**
     * 获取用户标签
     */
    @GET("/serviceVendorAPP-gateway/facilitator/user/label")
    fun getUserLabel(@Query("userId") userId: String): Observable<PersonalLabelBean>


    /**
     * 工单视图
     */
    @GET("/serviceVendorAPP-gateway/ticket/view/V1.0")
    fun getWorkDocuments(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("timeType") timeType: String,
    ): Observable<WorkDocmentBean>


    /**
     * 申请记录查询
     */
    @POST("/serviceVendorAPP-gateway/v1/ticket/ApplyRecord/search")
    fun searchReplayRecords(@Body request: ReplayRequestData): Observable<ReplaySearchBean>


    /**
     * 申请记录筛选条件
     */
    @GET("/serviceVendorAPP-gateway/v1/ticket/ApplyRecord/init")
    fun getApplyRecordInit(): Observable<ReplayTypeBean>


    /**
     * 根据vin查询车辆故障
     */
    @GET("serviceVendorAPP-gateway/v1/ticket/vehicle/{vin}/fault")
    fun getVehicleFaults(@Path("vin") vin: String): Observable<CarFaultBean>


    /**
     * Searches facilitator employees by keywords into DialogSearchBean. The keywords key is always
     * sent, even when empty, as keywords=, so whether an empty keyword returns everything or
     * nothing is decided by the server.
     */
    @GET("/serviceVendorAPP-gateway/facilitator/employee/search/V1.0")
    fun searchEmployees(@Query("keywords") keywords: String): Observable<DialogSearchBean>

    /**
     * Lists source categories. The Kotlin parameter names do not match the wire keys: names is
     * sent as name, id as fId, show as enable, type as switched and source as dataSource. Callers
     * must therefore match arguments by these keys or by position, not by the parameter names.
     */
    @GET("/wz/crm/crmSourceCategorie/list")
    fun getSourceCategories(
        @Query("name") names: String,
        @Query("fId") id: String,
        @Query("enable") show: String,
        @Query("switched") type: String,
        @Query("dataSource") source: String,
    ): Observable<SourceCategorieResponse>

    /**
     * Looks up a region for an account code passed as the code query parameter. The path has no
     * leading slash, so Retrofit appends it to the base URL's path instead of starting at the host
     * root; the two results coincide only when the base URL has no path.
     */
    @GET("wz/crm/crmRegion/getByAccountCode")
    fun getDistributorAddress(@Query("code") code: String): Observable<DistributorAddressBeanResponse>


    /**
     * Gets the fault list for a vehicle by vin and agreement into FaultCodeDetailBeanResponse. The
     * same agreement key also appears in getVehicleTrack and getVehicleControlRecords. Like
     * getDistributorAddress, this path is resolved relative to the base URL's path.
     */
    @GET("vehicle/warning/fault/getVehicleFaultList")
    fun getVehicleFaultList(
        @Query("vin") vin: String,
        @Query("agreement") agreement: String,
    ): Observable<FaultCodeDetailBeanResponse>

    /**
     * 修改试驾订单状态
     */
    @POST("/vehicle/business/driving_schedule/update/status")
    fun updateScheduleStatus(@Body bean: ChangeTestDiveOrderRequest): Observable<ResponseDataBean>

    /**
     * Reads the evaluation of a driving schedule by scheduleId into EvaluationBeanResponse.
     * addDrivingEvaluation writes evaluations under the same driving_schedule_evaluation prefix.
     */
    @GET("/vehicle/business/driving_schedule_evaluation/info/byScheduleId")
    fun getEvaluationByScheduleId(@Query("scheduleId") scheduleId: String): Observable<EvaluationBeanResponse>

    /**
     * 延长试驾订单时间
     */
    @POST("/vehicle/business/driving_experience_distribute/update/schedule/end_time")
    fun updateScheduleEndTime(@Body bean: DelayTimeRequest): Observable<ResponseDataBean>


    /**
     * 获取试驾详情
     */
    @GET("/vehicle/business/driving_schedule/yf/schedule/details")
    fun getTestDriveDetail(
        @Query("scheduleId") scheduleId: String,
        @Query("dealerCode") dealerCode: String,
    ): Observable<TestDriveDetailBean>


    /**
     * 获取试驾订单列表
     */
    @GET("/vehicle/business/driving_schedule/yf/pagelist")
    fun getTestDrivePage(
        @Query("pageNo") page: Int,
        @Query("pageSize") size: Int,
        @Query("scheduleStatus") scheduleStatus: Int,
        @Query("depthExperience") depthExperience: Int,
        @Query("dealerCode") dealerCode: String,
    ): Observable<TestDriveListBeanResponse>


    /**
     * 获取可分配的体验车
     */
    @GET("/vehicle/business/experience_car/query/by_dealer_code")
    fun getNoAssignCar(
        @Query("vehicleBrand") vehicleBrand: String,
        @Query("dealerCode") dealerCode: String,
        @Query("scheduleStartTime") scheduleStartTime: String,
        @Query("scheduleEndTime") scheduleEndTime: String,
        @Query("scheduleId") scheduleId: String,
    ): Observable<NoAssignBeanResponse>


    /**
     * 获取已经分配了车
     */
    @GET("/vehicle/business/driving_experience_distribute/query_distribute/by_dealer_code")
    fun getAssignedCar(
        @Query("vehicleBrand") vehicleBrand: String,
        @Query("dealerCode") dealerCode: String,
        @Query("scheduleId") scheduleId: String,
    ): Observable<AssignedCarBeanResponse>

    /**
     * 获取可分配人员
     */
    @GET("/wz/crm/crmChannelClueInfo/getNewUser")
    fun getSpecialUser(
        @Query("keyWord") key: String,
        @Query("id") id: String,
        @Query("pageNo") page: Int,
        @Query("pageSize") size: Int,
    ): Observable<AssignPersonBeanResponse>


    /**
     * 生成试驾单PDF
     */
    @POST("/vehicle/business/pdf/driving_schedule/create")
    fun createSchedulePdf(@Body bean: CratePdfRequest): Observable<ResponseDataBean>

    /**
     * 同步CRM
     */
    @GET("/vehicle/business/driving_schedule/syncToCrm")
    fun syncScheduleToCrm(@Query("scheduleId") scheduleId: String): Observable<ResponseDataBean>


    /**
     * 修改线索状态
     */
    @POST("/wz/crm/crmSaleClueLog/updateStatus")
    fun updateSaleLogStatus(@Body truckid: TruckHomeVictoryRequest): Observable<ResponseDataBean>

}

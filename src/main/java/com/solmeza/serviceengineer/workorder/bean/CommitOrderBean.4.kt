package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Response wrapper for a work-order commit; the status fields come from BaseResponse, and the
 * order itself is modelled by the nested CommitOrder type.
 */
class CommitOrderBean: BaseResponse() {
    /**
     * Every property is nullable, including the elements inside each list, so a field the server
     * leaves out, or sends as null, deserializes to null instead of failing. Callers must
     * null-check each value, and each list entry, before use. Dates and times, coordinates and
     * several flags such as outerMulti arrive as raw strings and are not parsed here. Distances,
     * costs, mileage and work hours are Int, so a fractional value in the payload will not map
     * onto them. Names such as evaluationLable, treatMent and ticketfaultAttachments must match
     * the payload keys exactly, so renaming one breaks the mapping unless a serialized-name
     * annotation is added. Many fields pair a display name with a code, for example ticketStatus
     * and ticketStatusCode; compare by the code field.
     */
    class CommitOrder(
        val createClaim: Boolean?,
        val createOrganization: String?,
        val createOrganizationName: String?,
        val createTime: String?,
        val deviceRunInfos: List<DeviceRunInfo?>?,
        val engineCode: String?,
        val engineType: String?,
        val equipmentCode: String?,
        val evaluateDate: String?,
        val evaluated: Boolean?,
        val evaluationInfo: String?,
        val evaluationLable: List<String?>?,
        val existCampaign: Boolean?,
        val facilEmployeeId: String?,
        val facilEmployeeName: String?,
        val facilitatorId: String?,
        val facilitatorName: String?,
        val faultCity: String?,
        val faultDescription: String?,
        val faultDistance: Int?,
        val faultDistrict: String?,     //  区县
        val faultLatitude: String?,     //  纬度
        val faultLocation: String?,     //  发生地点
        val faultLongitude: String?,    //  经度
        val faultPrincipalList: List<FaultPrincipal?>?,

        val faultProvince: String?,
        val finishedDate: String?,
        val firstToCc: Boolean?,
        val firstToCcDate: String?,
        val goNow: Boolean?,   //是否立即外出
        val goNowDate: String?,  // 立即外出时间
        val goOut: Boolean?,  //是否需要外出
        val goOutAttachmentGroup: GoOutAttachmentGroup?, //外出附件
        val id: String?,
        val inStores: Boolean?,
        val inStoresDate: String?,
        val latitude: String?,
        val longitude: String?,
        val maintainCost: Int?,   //维护费用
        val maintainSkills: String?,   //维护技巧
        val majorCustomer: Boolean?,   //是否大客户
        val majorCustomerName: String?,
        val outerArrived: Boolean?,  //  外出是否到达
        val outerArrivedDate: String?,  //外出到达时间
        val outerCity: String?,  //       市
        val outerDistance: Int?,       //外出距离
        val outerDistrict: String?,    //   区
        val outerLatitude: String?,    //   纬度
        val outerLocation: String?,    //   外出地点详细
        val outerLongitude: String?,   //  经度
        val outerMulti: String?,       //路线是否是多趟
        val outerProvince: String?,    //省
        val outerPurchase: String?,    //外出购买的东西
        val photoDate: String?,    //拍照时间
        val plateNumber: String?,    //车牌号
        val priorityLevel: String?,    //紧急情况
        val priorityLevelCode: String?,    //紧急情况 编码
        val productLine: String?,
        val productLineName: String?,
        val productionDate: String?,
        val receivingDate: String?,
        val region: String?,
        val regionExtend: String?,
        val regionExtendName: String?,
        val regionName: String?,
        val remark: String?,

        val responseEfficiency: String?,
        val rightsCardId: String?,     //            车所属权益卡
        val secondToCc: Boolean?,
        val secondToCcDate: String?,
        val sellDate: String?,     //               销售日期
        val sellStatus: String?,
        val serialNumber: String?,     //            工单编号
        val serviceAttitude: String?,
        val serviceTarget: String?,
        val serviceTargetCode: String?,
        val serviceVisualize: String?,
        val startMaintain: Boolean?,
        val startMaintainDate: String?,
        val summarizeEvaluated: String?,               //  评价内容
        val summarizeEvaluatedName: String?,

        val technicalSupportList: List<TechnicalSupport?>?,
        val theoreticalMileage: Int?,
        val theoreticalWorkHours: Int?,
        val ticketDocAttachments: List<TicketDocAttachment?>?,
        val ticketSource: String?,
        val ticketSourceCode: String?,
        val ticketStatus: String?,     //        工单状态
        val ticketStatusCode: String?,
        val ticketStatusHistories: List<TicketStatusHistory?>?,
        val ticketStatusTracings: List<TicketStatusTracing?>?,
        val ticketType: String?,      //         工单类型
        val ticketTypeCode: String?,
        val ticketfaultAttachments: List<TicketfaultAttachment?>?,
        val treatMent: String?,
        val updateTime: String?,
        val vehicleOnlineFaults: List<VehicleOnlineFault?>?,
        val vehiclesFlag: Boolean?,
        val vehiclesFlagName: String?,
        val verificationCode: String?,
        val vin: String?,
        val vipMileFlag: Boolean?,
        val warningSign: String?, //预警标识
        val warrantyCardCode: String?,   //权益卡编码
        val warrantyCardName: String?

    ){
    }
}

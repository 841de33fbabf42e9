package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Holds no fields of its own beyond what BaseResponse gives it. The order data lives in the nested
 * CommitOrder class, which is declared inside this one but is not an inner class, so a CommitOrder
 * holds no reference to a CommitOrderBean and can be built on its own.
 */
class CommitOrderBean:BaseResponse(){


    /**
     * This is a plain class, not a data class, so it has no generated equals, hashCode, copy or
     * componentN functions. Two instances with the same values are never equal unless they are the
     * same object. Every parameter is nullable and has no default, so each call to the constructor
     * must pass all of them, even if only as null. Because the parameters are positional, adding,
     * removing or reordering one changes the meaning of every positional call site, so named
     * arguments are the only form that survives such edits. The Int fields such as actualMileage,
     * faultDistance and outerDistance hold whole kilometres or hours, so fractional values cannot
     * be kept here.
     */
    class CommitOrder(
        val activityCode: String?, //活动代码
        val activityName: String?, //活动名称
        val activityType: String?, //活动类型
        val activityTypeName: String?, //活动类型名称
        val actualMileage: Int?, //线下故障实际里程(km)
        val actualWorkHours: Int?, //线下故障实際工作时间(h)
        val additionalEvaluation: String?, //其他评价&评论
        val applyOuterList: List<ApplyOuter>?,
        val appointmentDate: String?, //预约维修时间
        val appointmentParticulars: List<AppointmentParticular>?, //预约单
        val appointmentPurpose: String?, //预约类型名称
        val appointmentPurposeCode: String?, //预约类型
        val approvalDate: String?, //工单关闭时间
        val assignmentDate: String?, //工单分配时间
        val assurancePolicy: String?, //保险公司名称
        val branch: String?, //营销分公司名称
        val branchCode: String?, //营销分公司代码
        val campaigns: List<Campaign>?,
        val carAuthorized: String?, //行驶证人
        val carAuthorizedId: String?, //行驶证人证件号码
        val carOwner: String?, //车主姓名
        val carOwnerId: String?, //车主证件号码
        val carOwnerPhone: String?, //车主电话
        val ccTicketId: String?, //投诉流水号
        val channel: String?, //渠道
        val commitDate: String?,
        val contactAddress: String?,
        val contactCount: Int?, //电话拨打次数
        val contactPhone: String?,
        val contactUser: String?,
        val createBy: String?,
        val createClaim: Boolean?,
        val createOrganization: String?,
        val createOrganizationName: String?,
        val createTime: String?,
        val deviceRunInfos: List<DeviceRunInfo>?,
        val engineCode: String?, //发动机编号
        val engineType: String?, //发动机型号
        val equipmentCode: String?,
        val evaluateDate: String?, //工单评价时间
        val evaluated: Boolean?,
        val evaluationInfo: String?, //评价信息
        val evaluationLable: List<String>?, //评价标签
        val existCampaign: Boolean?,
        val facilEmployeeId: String?, //服务执行人id
        val facilEmployeeName: String?, //服务执行人姓名
        val facilitatorId: String?,
        val facilitatorName: String?,
        val faultCity: String?, //故障发生市
        val faultDescription: String?, //故障描述
        val faultDistance: Int?, //报修时车辆里程km
        val faultDistrict: String?, //故障发生区
        val faultLatitude: String?, //故障发生经纬度
        val faultLocation: String?, //故障发生地点
        val faultLongitude: String?, //故障发生经纬度
        val faultPrincipalList: List<FaultPrincipal>?,
        val faultProvince: String?, //故障发生省
        val finishedDate: String?,

        val firstToCc: Boolean?, //是否首次反馈
        val firstToCcDate: String?, //首次响应客户时间
        val goNow: Boolean?, //马上出发标识
        val goNowDate: String?,
        val goOut: Boolean?, //是否外出
        val goOutAttachmentGroup: GoOutAttachmentGroup?,
        val id: String?,
        val inStores: Boolean?, //在库选项
        val inStoresDate: String?, //在库选项时间

        val latitude: String?,
        val longitude: String?,

        val maintainCost: Int?,
        val maintainSkills: String?, //排故建议
        val majorCustomer: Boolean?,
        val majorCustomerName: String?,
        val outerArrived: Boolean?,
        val outerArrivedDate: String?, //外出服务人员到达时间
        val outerCity: String?, //外出市
        val outerDistance: Int?, //外出里程(km)
        val outerDistrict: String?, //外出区
        val outerLatitude: String?, //外出到达时的经纬度
        val outerLocation: String?, //外出地点
        val outerLongitude: String?, //外出到达时的经纬度
        val outerMulti: String?,
        val outerProvince: String?, //外出省
        val outerPurchase: String?,

        val photoDate: String?, //拍照时间


        val plateNumber: String?, //车牌号
        val priorityLevel: String?, //优先处理级别
        val priorityLevelCode: String?,
        val productLine: String?, //产品线
        val productLineName: String?,
        val productionDate: String?, //车辆生产时间
        val receivingDate: String?,
        val region: String?, //区域代码
        val regionExtend: String?, //扩展区域代码
        val regionExtendName: String?, //扩展区域名称
        val regionName: String?, //区域名称
        val remark: String?,
        val responseEfficiency: String?,

        val rightsCardId: String?, //权益卡id
        val secondToCc: Boolean?,  //是否二次反馈
        val secondToCcDate: String?, //二次响应客户时间
        val sellDate: String?, //销售日期
        val sellStatus: String?, //销售状态
        val serialNumber: String?,
        val serviceAttitude: String?, //线下服务人员态度的评价
        val serviceTarget: String?, //服务主题名称
        val serviceTargetCode: String?, //服务主题代码

        val serviceVisualize: String?, //线下服务方案直观性评价
        val startMaintain: Boolean?, //开始维修
        val startMaintainDate: String?, //维修工开始维修时间


        val summarizeEvaluated: String?, //总体满意度
        val summarizeEvaluatedName: String?, //总体满意度名称
        val technicalSupportList: List<TechnicalSupport>?,

        val theoreticalMileage: Int?, //理论里程
        val theoreticalWorkHours: Int?, //理论工时
        val ticketDocAttachments: List<TicketDocAttachment>?,

        val ticketSource: String?, //工单来源
        val ticketSourceCode: String?, //工单来源代码
        val ticketStatus: String?, //工单状态
        val ticketStatusCode: String?, //工单状态代码
        val ticketStatusHistories: List<TicketStatusHistory>?,
        val ticketStatusTracings: List<TicketStatusTracing>?,
        val ticketType: String?, //工单类型
        val ticketTypeCode: String?, //工单类型代码
        val ticketfaultAttachments: List<TicketfaultAttachment>?,

        val treatMent: String?, //处理方案



        val updateTime: String?,
        val vehicleOnlineFaults: List<VehicleOnlineFault>?,
        val vehiclesFlag: Boolean?, //是否重卡
        val vehiclesFlagName: String?, //是否重卡名称
        val verificationCode: String?,
        val vin: String?,
        val vipMileFlag: Boolean?,
        val warningSign: String?, //警示标记

        val warrantyCardCode: String?, // 权益卡代码
        val warrantyCardName: String? // 权益卡名称


    ){
        // This is written by hand because a plain class only inherits the identity-based toString
        // from Any. Any field added to or removed from the constructor must also be added to or
        // removed from this string by hand, or the output will silently leave it out.
        override fun toString(): String {
            // Fields appear in the same order as the constructor. A null field prints as the text
            // "null", so an absent value and a value that is literally the string "null" look the
            // same here. The list fields and goOutAttachmentGroup print through their own
            // toString. The output includes owner and licence-holder names, ID numbers and phone
            // numbers, so anything that logs or displays this string carries those values with it.
            return "CommitOrder(activityCode=$activityCode, activityName=$activityName, activityType=$activityType, activityTypeName=$activityTypeName, actualMileage=$actualMileage, actualWorkHours=$actualWorkHours, additionalEvaluation=$additionalEvaluation, applyOuterList=$applyOuterList, appointmentDate=$appointmentDate, appointmentParticulars=$appointmentParticulars, appointmentPurpose=$appointmentPurpose, appointmentPurposeCode=$appointmentPurposeCode, approvalDate=$approvalDate, assignmentDate=$assignmentDate, assurancePolicy=$assurancePolicy, branch=$branch, branchCode=$branchCode, campaigns=$campaigns, carAuthorized=$carAuthorized, carAuthorizedId=$carAuthorizedId, carOwner=$carOwner, carOwnerId=$carOwnerId, carOwnerPhone=$carOwnerPhone, ccTicketId=$ccTicketId, channel=$channel, commitDate=$commitDate, contactAddress=$contactAddress, contactCount=$contactCount, contactPhone=$contactPhone, contactUser=$contactUser, createBy=$createBy, createClaim=$createClaim, createOrganization=$createOrganization, createOrganizationName=$createOrganizationName, createTime=$createTime, deviceRunInfos=$deviceRunInfos, engineCode=$engineCode, engineType=$engineType, equipmentCode=$equipmentCode, evaluateDate=$evaluateDate, evaluated=$evaluated, evaluationInfo=$evaluationInfo, evaluationLable=$evaluationLable, existCampaign=$existCampaign, facilEmployeeId=$facilEmployeeId, facilEmployeeName=$facilEmployeeName, facilitatorId=$facilitatorId, facilitatorName=$facilitatorName, faultCity=$faultCity, faultDescription=$faultDescription, faultDistance=$faultDistance, faultDistrict=$faultDistrict, faultLatitude=$faultLatitude, faultLocation=$faultLocation, faultLongitude=$faultLongitude, faultPrincipalList=$faultPrincipalList, faultProvince=$faultProvince, finishedDate=$finishedDate, firstToCc=$firstToCc, firstToCcDate=$firstToCcDate, goNow=$goNow, goNowDate=$goNowDate, goOut=$goOut, goOutAttachmentGroup=$goOutAttachmentGroup, id=$id, inStores=$inStores, inStoresDate=$inStoresDate, latitude=$latitude, longitude=$longitude, maintainCost=$maintainCost, maintainSkills=$maintainSkills, majorCustomer=$majorCustomer, majorCustomerName=$majorCustomerName, outerArrived=$outerArrived, outerArrivedDate=$outerArrivedDate, outerCity=$outerCity, outerDistance=$outerDistance, outerDistrict=$outerDistrict, outerLatitude=$outerLatitude, outerLocation=$outerLocation, outerLongitude=$outerLongitude, outerMulti=$outerMulti, outerProvince=$outerProvince, outerPurchase=$outerPurchase, photoDate=$photoDate, plateNumber=$plateNumber, priorityLevel=$priorityLevel, priorityLevelCode=$priorityLevelCode, productLine=$productLine, productLineName=$productLineName, productionDate=$productionDate, receivingDate=$receivingDate, region=$region, regionExtend=$regionExtend, regionExtendName=$regionExtendName, regionName=$regionName, remark=$remark, responseEfficiency=$responseEfficiency, rightsCardId=$rightsCardId, secondToCc=$secondToCc, secondToCcDate=$secondToCcDate, sellDate=$sellDate, sellStatus=$sellStatus, serialNumber=$serialNumber, serviceAttitude=$serviceAttitude, serviceTarget=$serviceTarget, serviceTargetCode=$serviceTargetCode, serviceVisualize=$serviceVisualize, startMaintain=$startMaintain, startMaintainDate=$startMaintainDate, summarizeEvaluated=$summarizeEvaluated, summarizeEvaluatedName=$summarizeEvaluatedName, technicalSupportList=$technicalSupportList, theoreticalMileage=$theoreticalMileage, theoreticalWorkHours=$theoreticalWorkHours, ticketDocAttachments=$ticketDocAttachments, ticketSource=$ticketSource, ticketSourceCode=$ticketSourceCode, ticketStatus=$ticketStatus, ticketStatusCode=$ticketStatusCode, ticketStatusHistories=$ticketStatusHistories, ticketStatusTracings=$ticketStatusTracings, ticketType=$ticketType, ticketTypeCode=$ticketTypeCode, ticketfaultAttachments=$ticketfaultAttachments, treatMent=$treatMent, updateTime=$updateTime, vehicleOnlineFaults=$vehicleOnlineFaults, vehiclesFlag=$vehiclesFlag, vehiclesFlagName=$vehiclesFlagName, verificationCode=$verificationCode, vin=$vin, vipMileFlag=$vipMileFlag, warningSign=$warningSign, warrantyCardCode=$warrantyCardCode, warrantyCardName=$warrantyCardName)"
        }
    }

}

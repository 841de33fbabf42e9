package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Response wrapper for a work-order commit; it adds only the nested CommitOrder type to
 * BaseResponse. Whatever the base class holds is not changed here.
 */
class CommitOrderBean : BaseResponse() {

    /**
     * Every field is nullable, so a missing or null key in the payload yields null rather than an
     * error. Readers must null-check each field before use, including the lists and booleans.
     * Coded fields are plain strings, so callers compare against the documented values as text.
     * For example, sellStatus "1" means sold, and serviceAttitude runs from "1" (very satisfied)
     * to "5" (very dissatisfied). Mileage, hours, distance and cost are Int and have no decimal
     * part. Latitude and longitude are kept as String and need parsing before any arithmetic.
     * Dates are also String, so their format is whatever the payload sends. Display names such as
     * ticketStatus and the matching codes such as ticketStatusCode are separate fields, and
     * nothing here keeps them in step. Being a data class, equals, hashCode and copy cover all of
     * these properties. Renaming any property changes the key it maps to, unless the mapping is
     * set elsewhere.
     */
    data class CommitOrder(
        val activityCode: String?,//活动编码
        val activityName: String?,//活动名称
        val activityType: String?,//活动类型
        val activityTypeName: String?,//活动类型名称
        val actualMileage: Int?,
        val actualWorkHours: Int?,
        val additionalEvaluation: String?,
        val applyOuterList: List<ApplyOuter>?,
        val appointmentDate: String?,//预约走日期
        val appointmentParticulars: List<AppointmentParticular>?,
        val appointmentPurpose: String?,
        val appointmentPurposeCode: String?,
        val approvalDate: String?,
        val assignmentDate: String?,//接单日期
        val assurancePolicy: String?,
        val branch: String?,//网点名称
        val branchCode: String?,//网点编码
        val campaigns: List<Campaign>?,
        val carAuthorized: String?,//车辆归属方
        val carAuthorizedId: String?,//车辆归属方编码
        val carOwner: String?,//车主
        val carOwnerId: String?,//车主id
        val carOwnerPhone: String?,//车主手机号
        val ccTicketId: String?,
        val channel: String?,//渠道
        val commitDate: String?,//提单日期
        val contactAddress: String?,//地址描述
        val contactCount: Int?,//联系次数
        val contactPhone: String?,//联系电话
        val contactUser: String?,//联系人
        val createBy: String?,//创建人
        val createClaim: Boolean?,
        val createOrganization: String?,
        val createOrganizationName: String?,
        val createTime: String?,
        val deviceRunInfos: List<DeviceRunInfo>?,
        val engineCode: String?,//发动机号
        val engineType: String?,//发动机型号
        val equipmentCode: String?,//装备代码
        val evaluateDate: String?,//评价日期
        val evaluated: Boolean?,//是否已评价
        val evaluationInfo: String?,//评价内容
        val evaluationLable: List<String>?,
        val existCampaign: Boolean?,//是否有service活动
        val facilEmployeeId: String?,//协作单位员工id
        val facilEmployeeName: String?,//协作单位员工名字
        val facilitatorId: String?,//协作单位id
        val facilitatorName: String?,//协作单位名字
        val faultCity: String?,//市
        val faultDescription: String?,
        val faultDistance: Int?,//故障地点距离
        val faultDistrict: String?,//区
        val faultLatitude: String?,//故障纬度
        val faultLocation: String?,//详细地址
        val faultLongitude: String?,//故障经度
        val faultPrincipalList: List<FaultPrincipal>?,
        val faultProvince: String?,//省
        val finishedDate: String?,//完工日期
        val firstToCc: Boolean?,//是否首次到达现场
        val firstToCcDate: String?,//首次到达现场时间
        val goNow: Boolean?,//是否马上走
        val goNowDate: String?,//马上走日期
        val goOut: Boolean?,//是否已外出
        val goOutAttachmentGroup: GoOutAttachmentGroup?,
        val id: String?,
        val inStores: Boolean?,//回焦点
        val inStoresDate: String?,//回焦点日期
        val latitude: String?,//申请外出的纬度
        val longitude: String?,//申请外出的经度
        val maintainCost: Int?,
        val maintainSkills: String?,
        val majorCustomer: Boolean?,
        val majorCustomerName: String?,
        val outerArrived: Boolean?,//是否已到达
        val outerArrivedDate: String?,//到达日期
        val outerCity: String?,//外出地址市
        val outerDistance: Int?,//外出距离
        val outerDistrict: String?,//外出地址区
        val outerLatitude: String?,//外出地址纬度
        val outerLocation: String?,//外出地址详细地址
        val outerLongitude: String?,//外出地址经度
        val outerMulti: String?,//申请外出是否含有重复性(true是false否)
        val outerProvince: String?,//外出地址省
        val outerPurchase: String?,//申请外出是否含有购件(true是false否)
        val photoDate: String?,
        val plateNumber: String?,//车牌
        val priorityLevel: String?,//优先级
        val priorityLevelCode: String?,//优先级编码
        val productLine: String?,//产品线
        val productLineName: String?,
        val productionDate: String?,//生产日期
        val receivingDate: String?,//开工时间
        val region: String?,//新系统区域编码
        val regionExtend: String?,//区域编码
        val regionExtendName: String?,//区域名称
        val regionName: String?,//新系统区域名称
        val remark: String?,
        val responseEfficiency: String?,//响应时效 1：规定时间内到达2：超出规定时间到达
        val rightsCardId: String?,//权益卡编码
        val secondToCc: Boolean?,//是否二次到达现场
        val secondToCcDate: String?,//二次达到现场时间
        val sellDate: String?,//销售日期
        val sellStatus: String?,//零售状态 1已售2未售3已返购
        val serialNumber: String?,
        val serviceAttitude: String?,//服务态度 1：非常满意2：满意3：一般4：不满意5：非常不满意
        val serviceTarget: String?,//售后目标
        val serviceTargetCode: String?,//售后目标编码
        val serviceVisualize: String?,//服务可视 1：是2：否3：一半
        val startMaintain: Boolean?,
        val startMaintainDate: String?,
        val summarizeEvaluated: String?,//综合评价 1：满意2：不满意
        val summarizeEvaluatedName: String?,//综合评价名称
        val technicalSupportList: List<TechnicalSupport>?,
        val theoreticalMileage: Int?,
        val theoreticalWorkHours: Int?,
        val ticketDocAttachments: List<TicketDocAttachment>?,//维修完成图
        val ticketSource: String?,//提单来源
        val ticketSourceCode: String?,//提单来源code
        val ticketStatus: String?,//工单状态
        val ticketStatusCode: String?,//工单状态编码
        val ticketStatusHistories: List<TicketStatusHistory>?,
        val ticketStatusTracings: List<TicketStatusTracing>?,
        val ticketType: String?,//工单类型
        val ticketTypeCode: String?,//工单类型编码
        val ticketfaultAttachments: List<TicketfaultAttachment>?,//故障情况确认图片
        val treatMent: String?,
        val updateTime: String?,
        val vehicleOnlineFaults: List<VehicleOnlineFault>?,//故障码清单
        val vehiclesFlag: Boolean?,
        val vehiclesFlagName: String?,
        val verificationCode: String?,
        val vin: String?,//VIN
        val vipMileFlag: Boolean?,//vip到保标志（true是false否）
        val warningSign: String?,//是否熄灯
        val warrantyCardCode: String?,//保卡代码
        val warrantyCardName: String?,
    )
}

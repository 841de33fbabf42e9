package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class ServiceActivitiseBean : BaseResponse() {

    // Carries the fields of one service activity.
    data class ServcieActivityBean(
        val actualCampaignPartsPlans: List<ActualCampaignPartsPlan>,
        val adjustmentPlan: String,                        //调整方案
        val archivedDate: String,                         //归档日期
        val archivedHandler: String,                         //归档处理人
        val archivedHandlerUserName: String,                         // 归档处理人账号
        val archivedHandlerUserRealName: String,                         // 归档处理人姓名
        val branch: String,                         //服务保障分公司
        val branchName: String,                         //服务保障分公司名称
        val budgetTotalCost: Int,                         //预计大约费用
        val byRegion: Boolean,                         //是否按区域
        val campaignConclusion: String,                         //总结
        val campaignDescribe: String,                         //服务活动内容描述
        val campaignFinishedDate: String,                         //服务活动结束时间
        val campaignPerforms: List<CampaignPerform>,
        val campaignStartDate: String,                         //活动开始日期
        val campaignStatus: String,                        //服务活动状态
        val campaignStatusHistories: List<CampaignStatusHistory>,      //服务活动转阶段信息
        val campaignStatusName: String,                         //服务活动状态名称
        val campaignType: String,                         //服务活动类型
        val campaignTypeName: String,                         //服务活动类型名称
        val claimPartsGroups: List<ClaimPartsGroup>,
        val conclusionAttachments: List<ConclusionAttachment>,
        val contactPhone: String,                         // 联系人电话
        val contactUser: String,                         // 联系人
        val costCalculateType: String,                         // 费用计算方式
        val costCalculateTypeName: String,                         // 费用计算方式名称
        val createAttachments: List<CreateAttachment>,
        val createBy: String,                         // 创建人
        val createByUserName: String,                         // 创建人账号
        val createByUserRealName: String,                         // 创建人姓名
        val createTime: String,                         // 创建时间
        val demandCampaignPartsPlans: List<DemandCampaignPartsPlan>,
        val dockingOffDate: String,                         // 交接截止日期
        val engineScopeCares: List<EngineScopeCare>,
        val faultModeCode: String,                         // 故障模式代码
        val faultModeDescription: String,                       // 故障模式描述
        val faultPrincipalCode: String,                       // 故障责任人代码
        val faultPrincipalDrawing: String,                       // 故障责任人图号
        val faultPrincipalName: String,                       // 故障责任人名称
        val id: String,                       //  id
        val legacyProblem: String,                       //服务活动遗留问题
        val logisticsAssumeParty: String,                       //物流承担方
        val logisticsAssumePartyName: String,                       //物流承担方名称
        val maintainItemsList: List<MaintainItems>,
        val maintainType: String,                      //服务活动维修类型
        val maintainTypeName: String,                       //服务活动维修类型名称
        val name: String,                       //服务活动名称
        val newPartsOffDate: String,                       //新件转旧件截止日期
        val oldPartsOffDate: String,                       //物流费用里配件旧件截止日期
        val otherCost: Int,
        val otherRemark: String,
        val partsRemark: String,                        //配件调用备注
        val partsSubmitOffDate: String,                       //物流费用配件提报截止日期
        val priorityLevel: String,                        //优先级
        val priorityLevelName: String,                       //优先级名称
        val publishedDate: String,                       //发布日期
        val publishedHandler: String,                       //发布处理人
        val publishedHandlerUserName: String,                       //发布处理人账号
        val publishedHandlerUserRealName: String,                       //发布处理人姓名
        val regionScopeCares: List<RegionScopeCare>,
        val remark: String,                        //备注
        val repairType: String,                        //维修类型
        val repairTypeName: String,                        //维修类型名称
        val responAssumeCode: String,                        //费用责任单位代码
        val responAssumeName: String,                        //费用责任单位
        val responsibility: String,                        //责任分配
        val responsibilityName: String,                        //责任分配名称
        val serviceType: String,                        //服务形式
        val serviceTypeName: String,                        //服务形式名称
        val stageManage: String,                        //是否区分阶段管理要求
        val stageManageName: String,                        //是否区分阶段管理要求名称
        val stageManageQualities: List<StageManageQuality>,                     //区分阶段管理要求中指中心/KA经销商就地实施
        val stageScopeQualities: List<StageScopeQuality>,                     //区分阶段管理要求 按国五、国四、国三管理
        val supplierCode: String,                        //供应商代码
        val supplierName: String,                        //供应商名称
        val surveyTaskId: String,                        //车辆调查任务ID
        val takeupMoney: String,                         //是否头末件检查
        val takeupMoneyName: String,                         //是否头末件检查名称
        val technologyInformId: String,                         //技术通告ID
        val ticketOffDate: String,                         //反馈单调度截止时间
        val totalCost: Int                         //费用合计
    )
}

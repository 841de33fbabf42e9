package com.solmeza.serviceengineer.workorder.bean

/**
 * 服务活动
 */
class Campaign(
    /**
     * 活动零件计划
     */
    var actualCampaignPartsPlans: List<ActualCampaignPartsPlan>? = null,
    /**
     * 调整方案
     */
    var adjustmentPlan: String? = null,
    /**
     * 归档时间
     */
    var archivedDate: String? = null,
    /**
     * 归档操作人
     */
    var archivedHandler: String? = null,
    /**
     * 归档操作人用户名
     */
    var archivedHandlerUserName: String? = null,
    /**
     * 归档操作人姓名
     */
    var archivedHandlerUserRealName: String? = null,
    /**
     * 分公司代码
     */
    var branch: String? = null,
    /**
     * 分公司名称
     */
    var branchName: String? = null,
    /**
     * 预算费用总计
     */
    var budgetTotalCost: Int? = null,
    /**
     * 按地域管理
     */
    var byRegion: Boolean? = null,
    /**
     * 完结结论
     */
    var campaignConclusion: String? = null,
    /**
     * 服务活动描述
     */
    var campaignDescribe: String? = null,
    /**
     * 实际完结时间
     */
    var campaignFinishedDate: String? = null,
    var campaignPerforms: List<CampaignPerform>? = null,
    /**
     * 计划开始时间
     */
    var campaignStartDate: String? = null,
    /**
     * 活动状态
     */
    var campaignStatus: String? = null,
    /**
     * 状态历史
     */
    var campaignStatusHistories: List<CampaignStatusHistory>? = null,
    /**
     * 活动状态名称
     */
    var campaignStatusName: String? = null,
    /**
     * 活动类型
     */
    var campaignType: String? = null,
    /**
     * 活动类型名称
     */
    var campaignTypeName: String? = null,
    /**
     * 索赔件组
     */
    var claimPartsGroups: List<ClaimPartsGroup>? = null,
    /**
     * 完结结论附件
     */
    var conclusionAttachments: List<ConclusionAttachment>? = null,
    /**
     * 联系方式
     */
    var contactPhone: String? = null,
    /**
     * 联系人
     */
    var contactUser: String? = null,
    /**
     * 费用计算方式
     */
    var costCalculateType: String? = null,
    /**
     * 费用计算方式名称
     */
    var costCalculateTypeName: String? = null,
    /**
     * 新增的附件
     */
    var createAttachments: List<CreateAttachment>? = null,
    /**
     * 创建人
     */
    var createBy: String? = null,
    /**
     * 创建人用户名
     */
    var createByUserName: String? = null,
    /**
     * 创建人名字
     */
    var createByUserRealName: String? = null,
    /**
     * 创建时间
     */
    var createTime: String? = null,
    /**
     * 计划内按需件计划
     */
    var demandCampaignPartsPlans: List<DemandCampaignPartsPlan>? = null,
    var dockingOffDate: String? = null,
    var engineScopeCares: List<EngineScopeCare>? = null,
    /**
     * 故障模式编码
     */
    var faultModeCode: String? = null,
    /**
     * 故障模式描述
     */
    var faultModeDescription: String? = null,
    /**
     * 主要故障件图号
     */
    var faultPrincipalCode: String? = null,
    /**
     * 主要故障件工程图号
     */
    var faultPrincipalDrawing: String? = null,
    /**
     * 主要故障件名称
     */
    var faultPrincipalName: String? = null,
    /**
     * 主键
     */
    var id: String? = null,
    /**
     * 遗留问题
     */
    var legacyProblem: String? = null,
    /**
     * 物流承担方
     */
    var logisticsAssumeParty: String? = null,
    /**
     * 物流承担方名称
     */
    var logisticsAssumePartyName: String? = null,
    /**
     * 保养项目
     */
    var maintainItemsList: List<MaintainItems>? = null,
    /**
     * 保养类型
     */
    var maintainType: String? = null,
    /**
     * 保养类型名称
     */
    var maintainTypeName: String? = null,
    /**
     * 活动名称
     */
    var name: String? = null,
    var newPartsOffDate: String? = null,
    var oldPartsOffDate: String? = null,
    /**
     * 其他费用
     */
    var otherCost: Int? = null,
    /**
     * 其他事项说明
     */
    var otherRemark: String? = null,
    /**
     * 零件备注
     */
    var partsRemark: String? = null,
    var partsSubmitOffDate: String? = null,
    /**
     * 优先级
     */
    var priorityLevel: String? = null,
    /**
     * 优先级名称
     */
    var priorityLevelName: String? = null,
    /**
     * 发布时间
     */
    var publishedDate: String? = null,
    /**
     * 发布操作人
     */
    var publishedHandler: String? = null,
    /**
     * 发布操作人用户名
     */
    var publishedHandlerUserName: String? = null,
    /**
     * 发布操作人姓名
     */
    var publishedHandlerUserRealName: String? = null,
    /**
     * 地域生效范围
     */
    var regionScopeCares: List<RegionScopeCare>? = null,
    /**
     * 备注描述
     */
    var remark: String? = null,
    /**
     * 受理维修类型
     */
    var repairType: String? = null,
    /**
     * 受理维修类型名称
     */
    var repairTypeName: String? = null,
    /**
     * 补贴承担方编码
     */
    var responAssumeCode: String? = null,
    /**
     * 补贴承担方
     */
    var responAssumeName: String? = null,
    /**
     * 责任机构
     */
    var responsibility: String? = null,
    /**
     * 责任机构名称
     */
    var responsibilityName: String? = null,
    /**
     * 服务类型
     */
    var serviceType: String? = null,
    /**
     * 服务类型名称
     */
    var serviceTypeName: String? = null,
    /**
     * 阶段管控
     */
    var stageManage: String? = null,
    /**
     * 阶段管控名称
     */
    var stageManageName: String? = null,
    /**
     * 阶段管控件
     */
    var stageManageQualities: List<StageManageQuality>? = null,
    /**
     * 阶段管控范围
     */
    var stageScopeQualities: List<StageScopeQuality>? = null,
    /**
     * 供应商编码
     */
    var supplierCode: String? = null,
    /**
     * 供应商名称
     */
    var supplierName: String? = null,
    /**
     * 调查任务
     */
    var surveyTaskId: String? = null,
    /**
     * 是否占用效益红线额度
     */
    var takeupMoney: String? = null,
    /**
     * 是否占用效益红线额度名称
     */
    var takeupMoneyName: String? = null,
    /**
     * 技术通知
     */
    var technologyInformId: String? = null,
    var ticketOffDate: String? = null,
    /**
     * 总费用
     */
    var totalCost: Int? = null
)

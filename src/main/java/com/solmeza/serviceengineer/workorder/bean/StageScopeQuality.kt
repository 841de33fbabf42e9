package com.solmeza.serviceengineer.workorder.bean

/**
 * Every field is nullable with a null default, so a partial record still builds;
 * stageManageQualityId links to a StageManageQuality entry.
 */
data class StageScopeQuality(
    var campaignId: String? =null, //活动id
    var code: String? =null,      //代码
    var id: String? =null, //id
    var name: String? =null,    //活动名称
    var stage: String? =null,  //阶段（0：项目准备阶段；1：推进阶段 2：整改阶段；3：整改后阶段
    var stageManageQualityId: String? =null    //状态时间管理表id
)

package com.solmeza.serviceengineer.workorder.bean

//项目全状态节点时间
data class StageManageQuality(
    var campaignId: String? =null,  //活动ID
    var campaignStartDate: String? = null,  //活动开始时间
    var dockingOffDate: String? =null, //下线对接日期
    var id: String? =null, //id
    var newPartsOffDate: String? =null, //新件最晚下线日期
    var oldPartsOffDate: String? =null, //旧件最晚下线日期
    var partsSubmitOffDate: String? = null, //二次对接最晚日期
    var stage: String? = null, //阶段（0：项目准备阶段；1：推进阶段 2：整改阶段；3：整改后阶段
    var ticketOffDate: String? = null  //工单最晚提交日期
)

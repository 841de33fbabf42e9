package com.solmeza.serviceengineer.workorder.bean

/**
 * 工单流转
 */
class CampaignStatusHistory(
    var afterStatus: String? = null,
    var afterStatusName: String? = null,
    var beforeStatus: String? = null,
    var beforeStatusName: String? = null,
    var campaignId: String? = null,
    var date: String? = null,
    var handler: String? = null,
    var handlerUserName: String? = null,
    var handlerUserRealName: String? = null,
    var id: String? = null,
    var remark: String? = null
)

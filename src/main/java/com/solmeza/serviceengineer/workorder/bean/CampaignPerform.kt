package com.solmeza.serviceengineer.workorder.bean

/**
 *执行表
 */
class CampaignPerform(
    //实际提供方ID
    var actualFacilitatorId: String? = null,
    //实际提供方名称
    var actualFacilitatorName: String? = null,
    //活动id
    var campaignId: String? = null,
    //联系人地址
    var contactAddress: String? = null,
    //联系电话
    var contactPhone: String? = null,
    //联系人
    var contactUser: String? = null,
    //engine State
    var engineState: String? = null,
    //引擎型号
    var engineType: String? = null,
    //ID
    var id: String? = null,
    //预约提供方
    var preFacilitatorId: String? = null,
    var preFacilitatorName: String? = null,
    var remark: String? = null,
    var revocationOption: String? = null,
    var revocationRemark: String? = null,
    var serviceType: String? = null,
    var ticketId: String? = null,
    var ticketStatus: String? = null,
    var ticketStatusText: String? = null,
    var vin: String? = null
)

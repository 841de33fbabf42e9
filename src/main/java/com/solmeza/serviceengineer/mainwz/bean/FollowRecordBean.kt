package com.solmeza.serviceengineer.mainwz.bean

import java.io.Serializable

/**
 * A plain class, not a data class, so equality is by reference and there is no copy();
 * Serializable lets it pass through an Intent or Bundle.
 */
class FollowRecordBean(
    var clientId: String? = "", //	客户id  string
    var createTime: String? = "", //	创建时间  string
    var vehicleCode: String? = "", //	车辆碳id  string
    var clientName: String? = "", //	客户名称  string
    var followUpNotes: String? = "", //	跟进内容  string
    var followUpWay: String? = "", //	跟进方式  string
    var scheduleEndTime: String? = "", //	预约截止时间  string
    var scheduleStartTime: String? = "", //	预约起始时间  string
    var vehicleLicense: String? = "", //	车牌号  string
) : Serializable

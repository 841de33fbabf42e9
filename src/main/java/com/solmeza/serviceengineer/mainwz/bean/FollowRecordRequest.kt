package com.solmeza.serviceengineer.mainwz.bean

import java.io.Serializable

/**
 * vehicleCode alone defaults to null rather than "", so an unset code can be told apart from an
 * empty one.
 */
class FollowRecordRequest(
    var clientId: String? = "", //	客户id  string
    var clientName: String? = "", //	客户名称  string
    var followUpNotes: String? = "", //	跟进内容  string
    var followUpWay: String? = "", //	跟进方式  string
    var scheduleEndTime: String? = "", //	预约截止时间  string
    var scheduleId: String? = "", //	预约id  string
    var scheduleStartTime: String? = "", //	预约起始时间  string
    var vehicleCode: String? = null, //	车辆编码  string
) : Serializable

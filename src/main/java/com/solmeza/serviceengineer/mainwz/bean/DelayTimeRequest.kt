package com.solmeza.serviceengineer.mainwz.bean

import java.io.Serializable

/**
 *
 * @param scheduleEndTime 预约结束时间
 * @param scheduleId 预约单id
 */
class DelayTimeRequest(
    var scheduleEndTime: String? = "",
    var scheduleId: String? = "",
    var driveAgreement: String = ""
) : Serializable

package com.solmeza.serviceengineer.mainwz.bean

import java.io.Serializable

/**
 * @param time 最近行驶时间
 * @param statistics 最近行驶统计数据
 * @param driverBehaviorReport 是否有车辆评分报告
 */
class DrivingStatistBean(
    var time: String,
    var statistics: MutableList<DrivingStaticDataBean>,
    var driverBehaviorReport: Boolean
) : Serializable {
}

package com.solmeza.serviceengineer.mainwz.bean

/**
 * Rating levels default to 0 and texts to an empty string, so a field missing from the data reads
 * as 0 or "" unless it is sent as explicit null.
 */
data class EvaluationBean(
    var buyIntentionLevel: Int? = 0, //	购买意向表
    var clientId: String? = "", //	客户id  string
    var createTime: String? = "", //	创建时间  string
    var driveAdvice: String? = "", //	驾驶建议意见  string
    var driveFeelLevel: Int? = 0, //	驾驶感受评价表
    var isDeleted: Int? = 0, //	是否删除(1删除0未删除未删除)  integer(int32)
    var salesAttitudeLevel: Int? = 0, //	导购意见评级
    var scheduleEvaluationId: String? = "", //	  string
    var scheduleId: String? = "", //	预约id  string
    var updateTime: String? = "", //	更新时间  string
)

package com.solmeza.serviceengineer.mainwz.bean

/**
 * Unlike EvaluationBean, the three levels are Strings here, so an Int rating must be converted
 * before it is sent.
 */
data class EvaluationRequest(
    var buyIntentionLevel: String? = "", //	购买意向评级  string
    var clientId: String? = "", //	客户id	  string
    var driveAdvice: String? = "", //	驾驶建议意见  string
    var driveFeelLevel: String? = "", //	驾驶感受评级  string
    var salesAttitudeLevel: String? = "", //	导购意见评级  string
    var scheduleId: String? = "", //	预约id  string
)

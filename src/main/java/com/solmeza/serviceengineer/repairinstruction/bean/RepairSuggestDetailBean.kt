/*
 * Models the response for one repair suggestion in detail: the payload sits in a nested Data under
 * the data key, beside whatever BaseResponse carries.
 */
package com.solmeza.serviceengineer.repairinstruction.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class RepairSuggestDetailBean(
    val `data`: Data
): BaseResponse() {
    /**
     * Both attachment lists use the ReplayAttachments element type, so suggestion and reply files
     * are read the same way.
     */
    data class Data(
        val createBy: String,
        val createTime: String,
        val id: String,
        val faultCode: String,
        val faultType: String,
        val replyContent: String,
        val serviceEngineer: String,
        val serviceProvider: String,
        val serviceProviderName: String,
        val branchCompanyName: String,
        val carType: String,
        val status: String,
        val statusName: String,
        val suggestContent: String,
        val vin: String,
        val suggestAttachments: List<ReplayAttachments>,
        val replayAttachments: List<ReplayAttachments>,
        val phone: String
    )
}

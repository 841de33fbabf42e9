/*
 * Models one technical support record as a response: the outer class adds a single Data payload to
 * BaseResponse. Data holds the request, its reply, two attachment lists and the rating fields.
 */
package com.solmeza.serviceengineer.techsupport.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments

/**
 * Data is non-null, so each instance must carry exactly one record alongside the BaseResponse
 * fields.
 */
data class TechSupportBean(
    val data: Data
) : BaseResponse() {
    /**
     * Several values pair with a display name (supportStatus/supportStatusName,
     * supportType/supportTypeName, branch/branchName). Only solve, region and regionName are
     * nullable, so every other field needs a value when the record is built.
     */
    data class Data(
        val branch: String,
        val branchName: String,
        val contactPhone: String,
        val createBy: String,
        val createTime: String,
        val description: String,
        val engineType: String,
        val facilitatorId: String,
        val facilitatorName: String,
        val id: String,
        val supportDocAttachments: List<ReplayAttachments>,
        val supportReplyAttachments: List<ReplayAttachments>,
        val supportStatus: String,
        val supportStatusName: String,
        val supportType: String,
        val supportTypeName: String,
        val vin: String,
        val priorityLevelName: String,
        val commitDate: String,
        val ticketId: String,
        val replyDate: String,
        val serviceHandlerName: String,
        val serviceHandlerPhone: String,
        val replyRemark: String,
        val solve: Boolean?,
        val evaluatedRemark:String,
        val region:String?,
        val regionName:String?
    )
}

/*
 * Models the home work-list response: the inherited BaseResponse fields plus a Data payload with
 * ticket counters, the user name, appointments and unfinished tickets. Each ticket carries its own
 * item type, so the ticket list can feed a multi-type list adapter directly.
 */
package com.solmeza.serviceengineer.home.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class HomeWorkListBean(
    //首页列表
    var data: Data,
) : BaseResponse() {


    data class Data(
        val appointments: ArrayList<String>,
        val unfinishedTickets: ArrayList<UnFinishedTickets>,
        val userName: String,
        val waitingAcceptedQty: Int,
        val waitingExecutedQty: Int,
        val total: Int,
        val allQty: Int,
        val finishedQty: Int,
        val unfinishedApply: Int,
        val unfinishedPartInquiry: Int,
        val unfinishedSupport: Int,
        val unreadNoticeStatus: Boolean,
    ) {
        data class UnFinishedTickets(

            val appointmentDate: String,
            val branch: String,
            val branchCode: String,
            val carOwner: String,
            val carOwnerPhone: String,
            val contactAddress: String,
            val id: String,
            val ticketStatusCode: String?,
            val facilitatorId: String?,
            val facilitatorName: String?,
            val vin: String,
            val faultDescription: String,
            override val itemType: Int,
        ) : MultiItemEntity
    }
}

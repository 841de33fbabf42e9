/*
 * Carries one ticket's details as a BaseResponse, with most fields required read-only strings,
 * while the facilitator, region and warranty card fields default to empty strings and contactCount
 * to zero.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class TicketsBean(
    val vin: String,
    val id: String,
    val createTime: String,
    val ticketType: String,
    val priorityLevel: String,
    val priorityLevelCode: String,
    val carOwner: String,
    val contactUser: String,
    val contactPhone: String,
    val contactAddress: String,
    val plateNumber: String,
    val facilEmployeeName: String,
    val appointmentDate: String,
    val contactProvince: String,
    val contactCity: String,
    val contactDistrict: String,
    val ticketStatusCode: String,
    val warningSign: String,
    val facilitatorId: String = "",
    val facilitatorName: String = "",
    var contactCount: Int = 0,
    val existCampaign: Boolean,
    var region: String = "",
    var regionName: String = "",
    var warrantyCardName: String = ""
) : BaseResponse() {
    /**
     * Declared in the body rather than the constructor, so both flags start false on every new
     * instance.
     */
    var isShowSelect = false
    var selectCb = false
}

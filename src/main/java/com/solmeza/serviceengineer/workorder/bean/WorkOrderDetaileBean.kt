/*
 * Holds the details of one work order as a response type: WorkOrderDetaileBean extends
 * BaseResponse and wraps a single nested Data record, which bundles vehicle, owner, contact,
 * fault, trip and campaign fields together with attachment lists, a keyed attachment map and lists
 * of responsible parties and campaigns.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments

/**
 * The payload is a mutable var, so it can be swapped after construction; this is a plain class
 * rather than a data class, so two instances compare by reference, not by their Data content.
 */
class WorkOrderDetaileBean(var data: Data) : BaseResponse() {
    /**
     * All properties are read-only, so a changed record has to come from the generated copy();
     * equals and hashCode cover every constructor property, including the lists and the map.
     * startMaintain is the only nullable property, so it can hold an unknown state besides true
     * and false.
     */
    data class Data(
        val vin: String,
        val id: String,
        val createTime: String,
        val ticketType: String,
        val assurancePolicy: String,
        val priorityLevel: String,
        val priorityLevelCode: String,
        val carOwner: String,   //车主
        val carOwnerPhone: String,  //车主电话
        val contactUser: String,    //联系人
        val contactPhone: String,   //联系人电话
        val contactAddress: String,
        val contactProvince: String,
        val contactCity: String,
        val contactDistrict: String,
        val plateNumber: String,
        val facilEmployeeName: String,
        val appointmentDate: String,
        val ticketSource: String,
        val branch: String,
        val branchCode: String,
        val sellDate: String,
        val sellStatus: String,
        val engineType: String,
        val facilitatorId: String,
        val facilitatorName: String,
        val overMileage: String,
        val overHours: String,
        val overEarthwork: String,
        val startMaintain: Boolean?,
        val actualMileage: String,
        val actualWorkHours: String,
        val faultDescription: String, // 故障描述
        val ticketfaultAttachments: ArrayList<ReplayAttachments>, //故障附件
        val ticketDocAttachments: ArrayList<ReplayAttachments>, //工单附件
        val remark: String,
        val ticketCompleteAttachmentList: WorkOrderPhoto, //维修图片
        val faultPrincipalList: List<FaultPrincipal>,  //故障责任人
        val goOut: String,  //是否出车
        val goNow: Boolean,
        val outerArrived: Boolean, // 是否到达目的地
        val outerDistance: String,
        val outerLocation: String, // 出车目的地
        val faultDistance: String,
        val faultLocation: String, // 故障后当前位置
        val goOutAttachmentGroup: Map<String, ReplayAttachments>,
        val longitude: String,
        val latitude: String,
        val existCampaign: Boolean,
        val vehiclesFlag: Boolean,
        val campaigns: List<Campaigns>,
        val vipMileFlag: Boolean,
        val warrantyCardName: String
    )

}

/*
 * Holds the result of a part search detail request: it extends BaseResponse and carries a single
 * Data record, which callers read through getData. Data keeps each field as a non-null String,
 * except for three lists: downList and uploadList of ReplayAttachments and replyList of ReplyList.
 */
package com.solmeza.serviceengineer.partsearch.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments

/**
 * Data is a private constructor property, so code outside this class can reach it only through
 * getData.
 */
class PartSearchDetailBean(
    private val data: Data
) : BaseResponse() {

    /**
     * Returns the instance given to the constructor, with no copy or null check.
     */
    fun getData(): Data = data

    /**
     * As a data class, Data gets equals, hashCode, toString and copy generated from all its
     * properties. None of them is nullable, so Kotlin code that builds one must supply every
     * value.
     */
    data class Data(
        val additionalEvaluation: String,
        val carriageCode: String,
        val clutch: String,
        val contactInformation: String,
        val createBy: String,
        val createTime: String,
        val description: String,
        val downList: List<ReplayAttachments>,
        val drawingNumber: String,
        val engineInformation: String,
        val evaluate: String,
        val evaluateName: String,
        val facilitatorId: String,
        val facilitatorName: String,
        val frame: String,
        val handler: String,
        val hood: String,
        val id: String,
        val manufacturer: String,
        val manufacturerIdentification: String,
        val orderTime: String,
        val partDescription: String,
        val partDrawingNumber: String,
        val partName: String,
        val partNeed: String,
        val plateCode: String,
        val productTime: String,
        val productionCode: String,
        val rearAxleManufacturer: String,
        val region: String,
        val replyList: List<ReplyList>,
        val replyTime: String,
        val satisfied: String,
        val shockAbsorberManufacturer: String,
        val status: String,
        val statusName: String,
        val steeringMode: String,
        val structureCode: String,
        val submitTime: String,
        val tireType: String,
        val transmissionGear: String,
        val type: String,
        val typeName: String,
        val uploadList: List<ReplayAttachments>,
        val userId: String,
        val vin: String,
        val wheelbase: String,
        val carType: String,
        val carTypeName: String,
        val radiatorManufacturer: String
    )
}

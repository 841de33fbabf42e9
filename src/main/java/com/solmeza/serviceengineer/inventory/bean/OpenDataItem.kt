/*
 * Holds one spare-part line with its quantities, prices, attachments and remark, and is
 * Serializable so it can be stored or passed as a whole.
 */
package com.solmeza.serviceengineer.inventory.bean

import com.solmeza.serviceengineer.workorder.bean.Attachment

import java.io.Serializable

/**
 * Every property has a default, so it builds with no arguments; only the quantities and itemNo can
 * change afterwards.
 */
data class OpenDataItem(
    val allocatedQty: Int = 0,
    val allotLockQty: Int = 0,
    val attachmentList: List<Attachment> = arrayListOf(),
    var availableQty: Int = 0,
    val basePrice: Double = 0.0,
    var cancelQty: Int = 0,
    val id: String = "",
    //备件条目号
    var itemNo: String = "",
    val partsDrawingNo: String = "",
    val partsName: String = "",
    val partsNo: String = "",
    //需要订货的数量
    var qty: Int = 0,
    val retailPrice: Double = 0.0,
    val stockPublicityOrderNo: String = "",
    val unit: String = "",
    val remark:String ="",
):Serializable

package com.solmeza.serviceengineer.inventory.bean

/**
 * 调拨单提交参数
 */
data class TransferSubmitParam(
    val actualAllotAmt: Int=0,
    val actualDeliveryMethod: String="",
    val actualDeliveryMethodName: String="",
    val actualDeliveryNo: String="",
    val allotAmt: Double=0.0,
    val approveRemark: String="",
    val approvedQty: Int=0,
    var company: String="",
    val companyName: String="",
    val createBy: String="",
    var createTime: String="",
    val createUserName: String="",
    val createUserRealName: String="",
    var deliveryMethod: String="",
    var deliveryMethodName: String="",
    var id: String="",
    var items: List<TransferItem> = arrayListOf(),
    val partsNo: String="",
    val qty: Int=0,
    var receiveAddress: String="",
    var receiveAddressId: String="",
    val rejectQty: Int=0,
    var remark: String="",
    var sourceCustomerName: String="",
    var sourceCustomerNo: String="",
    var sourcePhone: String="",
    val status: String="",
    val statusName: String="",
    var stockPublicOrderNo: String="",
    var targetCustomerName: String="",
    var targetCustomerNo: String="",
    var targetPhone: String="",
    val updateBy: String="",
    val updateTime: String="",
    val updateUserName: String="",
    val updateUserRealName: String=""
)

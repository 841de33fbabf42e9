/*
 * Immutable record of one parts transfer order: source and target customers with phones,
 * requested, approved and rejected quantities, amount, and delivery method and status, each as a
 * code with its display name. It also holds the linked public-notice number and creation and
 * update fields.
 */
package com.solmeza.serviceengineer.inventory.bean

data class AccessoryTransDataBean(
    val allotAmt: Float,
    val approvedQty: Int,
    val company: String,
    val companyName: String,
    val createBy: String,
    val createTime: String,
    val deliveryMethod: String,
    val deliveryMethodName: String,
    val id: String,
    val qty: Int,
    val receiveAddressId: String,
    val rejectQty: Int,
    val sourceCustomerName: String,
    val sourceCustomerNo: String,
    val sourcePhone: String,
    val status: String,
    val statusName: String,
    val stockPublicOrderNo: String,
    val targetCustomerName: String,
    val targetCustomerNo: String,
    val targetPhone: String,
    val updateBy: String,
    val updateTime: String
)

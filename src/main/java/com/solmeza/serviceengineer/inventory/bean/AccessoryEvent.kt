/*
 * Holds mutable transfer-order fields: part code, status, source and target customer numbers,
 * company, start time and order number. Every field defaults to an empty string, and only the two
 * customer numbers accept null.
 */
package com.solmeza.serviceengineer.inventory.bean

class AccessoryEvent(
    //配件编码
    var partsNo: String = "",
    //调拨单状态
    var status: String = "",

    //源库房客户号（编码）
    var sourceCustomerNo: String? = "",
    //目标库房客户号（编码）
    var targetCustomerNo: String? = "",
    //所属公司
    var company: String = "",
    //时间戳
    var createTimeFrom: String = "",
    //调拨单号
    var id: String = "",
) {

}

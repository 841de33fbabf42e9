/*
 * Holds customer, contact and vehicle details for a BLE record as mutable strings.
 */
package com.solmeza.serviceengineer.ble.bean

/**
 * Every field has a default, so BleDataBean() builds an empty record where only customerType and
 * isNewCustomers start non-empty. As a data class, equality and copy() cover all seventeen fields.
 */
data class BleDataBean(
    /**
     * 账号名称
     */
    var customerName: String = "",
    /**
     * 联系电话
     */
    var customerPhone: String = "",
    /**
     * 客户类型  默认个人客户
     */
    var customerType: String = "个人客户",
    /**
     * 统一社会信用代码 (/机构代码)
     */
    var socialCreditCode: String = "",
    /**
     * 新/老客户，默认新客户
     */
    var isNewCustomers: String = "新客户",
    /**
     * 大区
     */
    var area: String = "",
    /**
     * 客户地址
     */
    var customerAddress: String = "",
    /**
     * 主联系人
     */
    var primaryContact: String = "",
    /**
     * 联系人关系类型
     */
    var contactType: String = "",
    /**
     * 联系人电话
     */
    var contactPhone: String = "",
    /**
     * 车架号
     */
    var vin: String = "",
    /**
     * 车辆使用性质
     */
    var vehicleUsage: String = "",
    /**
     * 开票价格
     */
    var invoicingPrice: String = "",
    /**
     * SAP客户号
     */
    var sapNumber: String = "",
    /**
     * 交车经销商
     */
    var vehicleDealer: String = "",
    /**
     * 新行业
     */
    var newIndustry: String = "",
    /**
     * 老客户编号
     */
    var oldCustomerNo: String = "",
)

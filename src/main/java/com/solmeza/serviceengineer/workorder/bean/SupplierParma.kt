/*
 * Supplier lookup filters, each nullable; company and partsNo must be passed, while current starts
 * at 1 and size stays 10.
 */
package com.solmeza.serviceengineer.workorder.bean

class SupplierParma(
    var company: String?,      //产品型号，非必
    var partsNo: String?,      //质量失效配件编码，非必
    var supplierName: String?=null,     //供应商名称，非必
    var supplierNo: String?=null,    //供应商编码，非必
    var vin: String?=null,     //车架号，非必
    var current: Int=1,
    val size: Int=10
)

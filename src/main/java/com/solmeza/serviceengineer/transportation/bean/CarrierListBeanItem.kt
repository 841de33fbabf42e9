/*
 * Holds one carrier's record as mutable fields, with every value kept as a string plus a selection
 * flag, all defaulted so an instance can be built with no arguments.
 */
package com.solmeza.serviceengineer.transportation.bean

/**
 * selectItem starts false and, as a constructor property, counts in equals, hashCode and copy.
 */
data class CarrierListBeanItem(
    var carrierCode: String = "",
    var carrierName: String = "",
    var createBy: String = "",
    var createTime: String = "",
    var effectiveTime: String = "",
    var id: String = "",
    var invalidTime: String = "",
    var legalRepresentative: String = "",
    var payedDeposit: String = "",
    var payedDepositName: String = "",
    var phone: String = "",
    var shortName: String = "",
    var signedAgreement: String = "",
    var signedAgreementName: String = "",
    var status: String = "",
    var statusName: String = "",
    var updateBy: String = "",
    var updateTime: String = "",
    var selectItem: Boolean = false
)

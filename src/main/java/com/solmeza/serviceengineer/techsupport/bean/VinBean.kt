/*
 * Holds a response whose data payload carries one vehicle's record: owner and contact details,
 * branch, engine, product line, dates and flags, beside what BaseResponse supplies.
 */
package com.solmeza.serviceengineer.techsupport.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class VinBean(
    val data: VinBeanBaseResponse,
) : BaseResponse() {
    /**
     * Every field is non-null with no default, so building a payload requires each one, province
     * included.
     */
    data class VinBeanBaseResponse(
        val assurancePolicy: String,
        val branchCode: String,
        val branchName: String,
        val carOwner: String,
        val carOwnerId: String,
        val carOwnerPhone: String,
        val contactAddress: String,
        val engineCode: String,
        val engineType: String,
        val equipmentCode: String,
        val majorCustomer: Boolean,
        val majorCustomerName: String,
        val plateNumber: String,
        val productLine: String,
        val productLineName: String,
        val productionDate: String,
        val sellDate: String,
        val serialNumber: String,
        val vehiclesFlag: Boolean,
        val vehiclesFlagName: String,
        val vin: String,
        val province:String
    )
}

/*
 * Holds the response for one facilitator's details: a BaseResponse subclass whose data property is
 * a var, so the whole payload can be swapped after construction while callers read the base fields
 * and the profile from one object.
 */
package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class FacilitatorDetailBean(
    var data: Data
) : BaseResponse() {
    /**
     * Every field, including score and the phone numbers, is a non-null String, so numeric use
     * needs parsing and no field can hold null.
     */
    data class Data(
        val accountName: String,
        val address: String,
        val bankUser: String,
        val bankUserPhone: String,
        val branch: String,
        val branchEmployeeId: String,
        val branchEmployeeName: String,
        val city: String,
        val contactUser: String,
        val roleName: String,
        val engineNetwork: String,
        val id: String,
        val invoiceAddress: String,
        val invoiceBank: String,
        val maintenanceQualification: String,
        val manager: String,
        val managerPhone: String,
        val name: String,
        val phone: String,
        val photoUrl: String,
        val score: String,
        val taxId: String,
        val wzCenter: String
    )
}

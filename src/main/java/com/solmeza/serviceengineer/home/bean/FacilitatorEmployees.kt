/*
 * Wraps a list of employees in a BaseResponse subclass, and each entry pairs ids and contact
 * details with role and status strings.
 */
package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class FacilitatorEmployees(val data: List<FacilitatorEmployeesBaseResponse>) :
    BaseResponse() {

    /**
     * Entries compare by value, and their String fields cannot be reassigned.
     */
    data class FacilitatorEmployeesBaseResponse(
        val facilitatorId: String,
        val id: String,
        val name: String,
        val phone: String,
        val photoUrl: String,
        val photoUrlKey: String,
        val role: String,
        val status: String,
        val roleName: String
    )
}

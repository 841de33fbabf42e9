/*
 * Holds a response whose data is a list of contact entries, on top of the fields shared by
 * BaseResponse.
 */
package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class AddressBookBean(
    val `data`: List<AddressBookBeanBaseResponse>
) : BaseResponse() {
    /**
     * Each entry pairs a contact's name and phone with their branch and job details.
     */
    data class AddressBookBeanBaseResponse(
        val branchId: String,
        val id: String,
        val job: String,
        val jobComment: String,
        val name: String,
        val phone: String
    )
}

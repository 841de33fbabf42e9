/*
 * Models the payload of a technical support list response as a BaseResponse subclass: an inner
 * Data holds four separate Int counts next to the list of support records. Nothing is computed
 * here; the classes only carry values.
 */
package com.solmeza.serviceengineer.techsupport.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class TechSupportListBean(
    val data: Data
) : BaseResponse() {
    /**
     * totalCount is its own field, not derived from the other three counts or from the size of
     * technicalSupports.
     */
    data class Data(
        val totalCount: Int,
        val processingCount: Int,
        val confirmingCount: Int,
        val completedCount: Int,
        val technicalSupports: List<TechnicalSupports>,
    ) {
        /**
         * Several values come as code and display-name pairs, such as supportType with
         * supportTypeName and supportStatus with supportStatusName. Dates are kept as plain
         * String.
         */
        data class TechnicalSupports(
            val id: String,
            val ticketId: String,
            val vin: String,
            val branch: String,
            val branchName: String,
            val engineType: String,
            val supportType: String,
            val supportTypeName: String,
            val serviceOrganization: String,
            val serviceOrganizationName: String,
            val serviceHandler: String,
            val serviceHandlerName: String,
            val facilitatorId: String,
            val facilitatorName: String,
            val description: String,
            val commitDate: String,
            val createTime: String,
            val createBy: String,
            val contactPhone: String,
            val supportStatusName: String,
            val supportStatus:String
        )

    }
}

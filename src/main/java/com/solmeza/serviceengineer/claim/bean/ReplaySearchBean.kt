/*
 * Models a paged replay search response. Data carries the page size and total, the process and
 * finished counts, and a page of records. Each record describes one application: its ticket, VIN,
 * type, status, applying unit, support status and region.
 */
package com.solmeza.serviceengineer.claim.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class ReplaySearchBean(val data: Data) : BaseResponse() {

    data class Data(
        val size: Int,
        val total: Int,
        val processCount: Int,
        val finishedCount: Int,
        val applyRecordPage: ApplyRecordPage
    ) {
        data class ApplyRecordPage(
            val records: List<ReplaySearchRecords>
        ) {
            /**
             * All twelve fields are declared as non-nullable Strings, and the type keeps both its
             * display name and its code.
             */
            data class ReplaySearchRecords(
                val id: String,
                val ticketId: String,//申请单号
                val vin: String,//车架号
                val applyType: String,//复检类型
                val applyTypeCode: String,//类型code
                val status: String,//申请单状态
                val facilitatorId: String,//申请单位code
                val facilitatorName: String,//申请单位名称
                val createTime: String,//申请时间
                val supportStatus: String,
                val region: String,
                val regionName: String
            )
        }

    }
}

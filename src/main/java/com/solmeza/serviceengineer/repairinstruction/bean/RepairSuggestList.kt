/*
 * Models a response listing repair suggestions: data wraps records, and each record is a summary
 * row with fewer fields than the detail bean.
 */
package com.solmeza.serviceengineer.repairinstruction.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class RepairSuggestList(
        val `data`: Data
):BaseResponse(){
    data class Data(
            val records: kotlin.collections.List<List>
    ) {
        /**
         * This nested class named List shadows Kotlin's List inside Data, which is why records
         * spells out kotlin.collections.List.
         */
        data class List(
                val createBy: String,
                val createTime: String,
                val id: String,
                val replyContent: String,
                val serviceEngineer: String,
                val serviceProvider: String,
                val serviceProviderName: String,
                val status: String,
                val statusName: String,
                val suggestContent: String,
                val vin: String
        )
    }
}

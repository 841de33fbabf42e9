/*
 * Response wrapper whose data holds a list of records, each with an id and a name.
 */
package com.solmeza.serviceengineer.repairinstruction.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class RepairInsTopListBean(
    val data: Data
):BaseResponse(){
    data class Data(
        val records: List<Records>
    ) {

        /**
         * isSelect and showLine are var, so each record's flags can be changed in place; showLine
         * starts true unless given.
         */
        data class Records(
            val id: String,
            val name: String,
            var isSelect: Boolean,
            var showLine: Boolean = true
        )
    }
}

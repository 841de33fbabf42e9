/*
 * Response body that groups replacement part lists by branch, on top of BaseResponse's fields.
 */
package com.solmeza.serviceengineer.repairinstruction.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class ReplacePartBean(
    val data: List<Data>
) : BaseResponse() {

    /**
     * One branch entry, whose parts come in several grouped lists.
     */
    data class Data(
        val branch: String,     //分支编号
        val branchName: String,     //分支名称
        val replacementPartsLists: List<ReplacementPartsList>
    )
}

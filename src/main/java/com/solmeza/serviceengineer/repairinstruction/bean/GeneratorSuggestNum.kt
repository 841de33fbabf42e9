/*
 * Response wrapper that adds a single string data field to BaseResponse.
 */
package com.solmeza.serviceengineer.repairinstruction.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class GeneratorSuggestNum(
    val data: String
) : BaseResponse()

/*
 * Response carrying a list of fault codes, each a code and its name.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

import java.io.Serializable

data class FaultCodeBean(
    val data: List<Data>
) : BaseResponse() {
    /**
     * Serializable lets single entries be passed around as serialized objects.
     */
    data class Data(
        val fcCode: String,
        val fcName: String
    ):Serializable
}

/*
 * Wraps a list of supplier name and number pairs in a BaseResponse, and each entry is
 * Serializable.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import java.io.Serializable

data class SupplierBean(
    val `data`: List<Data>
)  : BaseResponse(){
    data class Data(
        val supplierName: String,
        val supplierNo: String
    ): Serializable
}

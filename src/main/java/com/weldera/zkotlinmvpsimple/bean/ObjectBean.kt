/*
 * Response type extending BaseResponse; its only payload is a nested Data record holding app
 * identifiers and values.
 */
package com.weldera.zkotlinmvpsimple.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class ObjectBean(val data: Data ) : BaseResponse() {

    data class Data(
            val appId: String,
            val appkey: String,
            val dfg: Int,
            val name: Double
    )
}

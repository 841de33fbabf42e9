/*
 * Holds one address entry; isStart and isHistory default to true, coordinates to zero.
 */
package com.solmeza.serviceengineer.finance.bean

import java.io.Serializable

class SearchListBean : Serializable {
    /**
     * All six string fields are lateinit and throw if read before assignment.
     */
    lateinit var id: String

    lateinit var addressId: String

    lateinit var clientId: String

    lateinit var addressName: String

    lateinit var remark: String

    lateinit var snippet: String

    var isStart: Boolean = true

    var isHistory: Boolean = true

    var latitude: Float = 0.0f

    var longitude: Float = 0.0f

    var count: Int = 0
}

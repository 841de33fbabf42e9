/*
 * Holds the mutable paging, filter and sort fields for a replay record query. Filters left null
 * stay unset, and the defaults ask for page 1 with 10 items.
 */
package com.solmeza.serviceengineer.claim.bean

class ReplayRequestData {
    var current: Int = 1
    var size: Int = 10
    var tabIndex: String = "1"
    var applyType: String? = null
    var facilitatorId: String? = null
    var branch: String? = null
    var region: String? = null
    var id: String? = null
    var createTimeFrom: String? = null
    var orders: List<Orders>? = null

    class Orders {
        /**
         * Each sort entry defaults to createTime, descending because asc is false.
         */
        var column: String = "createTime"
        var asc: Boolean = false
    }

    override fun toString(): String {
        return ""
    }
}

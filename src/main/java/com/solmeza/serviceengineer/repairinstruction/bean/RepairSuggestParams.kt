/*
 * Mutable request settings for ordering, paging and content, all defaulted.
 */
package com.solmeza.serviceengineer.repairinstruction.bean

class RepairSuggestParams {

    var orders = listOf(Order(true, ""))

    var pagination=Pagination(1, 10)

    var content = ""
}

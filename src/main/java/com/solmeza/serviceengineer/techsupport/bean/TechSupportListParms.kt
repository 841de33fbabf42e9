/*
 * Holds the mutable query for a page of the technical support list; callers set fields, and
 * filters left unset stay null.
 */
package com.solmeza.serviceengineer.techsupport.bean

class TechSupportListParms {
    var page = 1
    var pageSize = 10
    var orders: List<Orders>? = null
    var techLabel: String? = null
    var region: String? = null

    var id: String? = null
    var supportType: String? = null
    var supportTypeName: String? = null
    var serviceHandler: String? = null
    var ticketStatusCode: String? = null


    class Orders {
        var asc  = false
        var column: String? = null
    }

    /**
     * Labels differ from the property names (page as pageNumber, id as ticketId), and techLabel
     * and region are not shown.
     */
    override fun toString(): String {
        return "TechSupportListParms(pageNumber=$page, pageSize=$pageSize, serviceHandler=$serviceHandler, supportType=$supportType, supportTypeName=$supportTypeName, ticketId=$id, ticketStatusCode=$ticketStatusCode, orders=$orders)"
    }
}

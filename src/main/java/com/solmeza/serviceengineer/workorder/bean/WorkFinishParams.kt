/*
 * Holds string mileage, hours, ticket id and cost, plus a fault-parameter list.
 */
package com.solmeza.serviceengineer.workorder.bean

data class WorkFinishParams(
    var actualMileage: String?,
    var actualWorkHours: String?,
    var ticketId: String?,
    var maintainCost: String?,
    val faultPrincipals: List<SaveFaultParams>
)

/*
 * Request body with a ticket's vehicle, usage and maintain type; any field may be null.
 */
package com.solmeza.serviceengineer.workorder.bean

class GenetatorFaultParms(
    val actualMileage: String?,
    val actualWorkHours: String?,
    val maintainType: String?,
    val sellDate: String?,
    val ticketId: String?,
    val vin: String?,
    val type: String?
)

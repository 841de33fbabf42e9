/*
 * Holds a campaign's id, name, dates and origin as strings.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * Only isCheck can change after construction; it starts true.
 */
data class Campaigns(
    val id: String = "",
    val name: String = "",
    val campaignStartDate: String = "",
    val ticketOffDate: String = "",
    var isCheck: Boolean = true,
    val origin: String = ""
)

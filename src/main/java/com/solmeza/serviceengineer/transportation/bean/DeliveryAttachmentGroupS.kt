/*
 * Sorts delivery attachments into separate lists, one per stage or document kind, each under an
 * upper-case property name.
 */
package com.solmeza.serviceengineer.transportation.bean

/**
 * Each list defaults to its own empty mutable list but is nullable, so readers must still handle
 * null.
 */
data class DeliveryAttachmentGroupS(
    var INCOMING: MutableList<DeliveryAttachmentGroup>? = mutableListOf(),
    var BEFORE_LOADING: MutableList<DeliveryAttachmentGroup>? = mutableListOf(),
    var AFTER_LOADING: MutableList<DeliveryAttachmentGroup>? = mutableListOf(),
    var TRANSIT_SIGN_IN: MutableList<DeliveryAttachmentGroup>? = mutableListOf(),
    var SIGN_FOR: MutableList<DeliveryAttachmentGroup>? = mutableListOf(),
    var INVOICE: MutableList<DeliveryAttachmentGroup>? = mutableListOf(),
    var ORDER_PAPER: MutableList<DeliveryAttachmentGroup>? = mutableListOf(),
)

/*
 * Groups delivery and spot-check attachments, invoice strings and order statuses into one mutable
 * value.
 */
package com.solmeza.serviceengineer.transportation.bean

/**
 * Every property has an empty default, so no arguments are needed.
 */
data class CarrierPhotoBean(
  var deliveryAttachmentGroup: DeliveryAttachmentGroupS = DeliveryAttachmentGroupS(),
  var invoiceList: MutableList<String> = mutableListOf(),
  var orderStatusList: MutableList<OrderStatus> = mutableListOf(),
  var spotCheckAttachmentGroup: DeliveryAttachmentGroupS = DeliveryAttachmentGroupS()
)

/*
 * Wraps a single mutable workOrderType string; no other data is carried.
 */
package com.solmeza.serviceengineer.workorder.bean

class UpDateWorkOrderListEvent(
    var workOrderType: String
)

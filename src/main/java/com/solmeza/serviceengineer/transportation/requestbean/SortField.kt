/*
 * Sort entry for list requests; by default create_time with asc false.
 */
package com.solmeza.serviceengineer.transportation.requestbean

data class SortField(
    var asc: Boolean?=false,
    var column: String?="create_time"
)

/*
 * Carries one sort request: column type, column name and whether the order is ascending.
 */
package com.solmeza.serviceengineer.workorder.event

class SortEvent(val columnType: String, val column: String, val asc: Boolean)

/*
 * Holds task rows in records, a non-null List without default.
 */
package com.solmeza.serviceengineer.transportation.bean

data class CarrierTaskListBean(
    var records: List<CarrierTaskList>
)

/*
 * Pairs CarrierListBeanItem records with three Int counts, all required at construction.
 */
package com.solmeza.serviceengineer.transportation.bean

data class CarrierListBean(
    var current: Int,
    var records: List<CarrierListBeanItem>,
    var size: Int,
    var total: Int
)

/*
 * Pairs a Branch list and a Status list; InventoryInitBean carries it as its data.
 */
package com.solmeza.serviceengineer.inventory.bean

data class InventoryDatatBean(
    val branchList: ArrayList<Branch>,
    val statusList: ArrayList<Status>,
)

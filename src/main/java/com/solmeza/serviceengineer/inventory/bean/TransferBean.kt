/*
 * Pairs one leftData string with a mutable list of TransferEditBean entries, which starts empty.
 */
package com.solmeza.serviceengineer.inventory.bean

class TransferBean {
    var leftData: String = ""
    var rightData: MutableList<TransferEditBean> = ArrayList()
}

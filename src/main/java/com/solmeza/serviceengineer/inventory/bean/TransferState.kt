/*
 * Lists the transfer order states, each carrying its own name as its string value.
 */
package com.solmeza.serviceengineer.inventory.bean

enum class TransferState(val value: String) {
    CREATE("CREATE"),       //新建
    WAIT_APPROVAL("WAIT_APPROVAL"),  //待审核
    REJECT_APPROVAL("REJECT_APPROVAL"),   //审核不通过
    WAIT_SIGN("WAIT_SIGN"),    //待签收
    SIGNED("SIGNED")       // 已签收
}

/*
 * Groups ReplayAttachments lists under String keys in one mutable HashMap.
 */
package com.solmeza.serviceengineer.quality.bean

import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments
import java.util.ArrayList
import java.util.HashMap

data class FaultAttachmentsGroup(
    val mapKey:HashMap<String,ArrayList<ReplayAttachments>>
)

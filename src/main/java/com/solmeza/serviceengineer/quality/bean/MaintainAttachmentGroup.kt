/*
 * Wraps one MapKeyX value, mapKey, in a data class.
 */
package com.solmeza.serviceengineer.quality.bean

data class MaintainAttachmentGroup(
    val mapKey: MapKeyX
)

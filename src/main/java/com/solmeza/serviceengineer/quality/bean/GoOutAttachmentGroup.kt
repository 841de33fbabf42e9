/*
 * Wraps a single String, dd, in a data class.
 */
package com.solmeza.serviceengineer.quality.bean

data class GoOutAttachmentGroup(
    val dd:String
)

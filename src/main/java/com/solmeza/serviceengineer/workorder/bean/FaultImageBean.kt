/*
 * Holds one fault's name and code with its attached images, plus flags for whether images are
 * required and editable.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments

import java.io.Serializable

/**
 * Serializable so the whole object can be passed around; canChange defaults to true.
 */
data class FaultImageBean(
    val faultName: String,
    val faultCode: String,
    var attachmentUrl: MutableList<ReplayAttachments>?,
    var isNeed: Boolean,
    var canChange: Boolean = true
) : Serializable

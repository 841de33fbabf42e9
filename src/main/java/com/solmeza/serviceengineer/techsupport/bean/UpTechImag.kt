/*
 * Wraps one ReplayAttachments in a BaseResponse; both models' uploadAttachment methods emit this
 * type.
 */
package com.solmeza.serviceengineer.techsupport.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments

data class UpTechImag(val data:ReplayAttachments):BaseResponse()
